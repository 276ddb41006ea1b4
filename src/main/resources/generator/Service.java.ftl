package ${packageName}.${moduleName}.service;

import com.tortedex.core.mvc.base.BaseService;
import ${packageName}.${moduleName}.entity.${className};

import org.springframework.stereotype.Service;

/**
 * ${className} Service, generated ${datetime}. BaseController finds it by the name "sp-${className}".
 */
@Service("sp-${className}")
public class ${className}Service extends BaseService<${className}> {
}
