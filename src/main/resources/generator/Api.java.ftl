package ${packageName}.${moduleName}.controller.api;

import com.tortedex.core.mvc.base.BaseController;
import ${packageName}.${moduleName}.entity.${className};

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * ${className} Api, generated ${datetime}
 */
@RestController
@RequestMapping("/api/${moduleName}/${pathName}")
public class ${className}Api extends BaseController<${className}> {
}
