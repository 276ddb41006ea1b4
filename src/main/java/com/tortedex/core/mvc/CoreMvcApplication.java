package com.tortedex.core.mvc;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class CoreMvcApplication {
    /**
     * Boot entry point; component scanning starts from the com.tortedex.core.mvc package.
     */
    public static void main(String[] args) {
        SpringApplication.run(CoreMvcApplication.class, args);
    }
}
