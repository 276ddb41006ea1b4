package com.tortedex.core.mvc.example;

import com.tortedex.core.mvc.base.BaseController;
import com.tortedex.core.mvc.example.entity.Note;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Example controller of a kit user: CRUD for Note at /api/example/note.
 */
@RestController
@RequestMapping("/api/example/note")
public class NoteApi extends BaseController<Note> {
}
