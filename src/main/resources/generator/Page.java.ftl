package ${packageName}.${moduleName}.controller.page;

import com.tortedex.core.mvc.base.BasePage;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * ${className} pages, generated ${datetime}
 */
@Controller
@RequestMapping("/admin/${moduleName}/${pathName}")
public class ${className}Page extends BasePage {

    @GetMapping
    public String manage() {
        return "admin/${moduleName}/${classname}/${classname}_manage";
    }

    @GetMapping("/add")
    public String add() {
        return "admin/${moduleName}/${classname}/${classname}_add";
    }

    // ${classname}_form.js reads the id from the path
    @GetMapping("/edit/{id}")
    public String edit() {
        return "admin/${moduleName}/${classname}/${classname}_edit";
    }
}
