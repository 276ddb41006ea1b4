package ${packageName}.${moduleName}.repository;

import com.tortedex.core.mvc.base.BaseRepository;
import ${packageName}.${moduleName}.entity.${className};

/**
 * ${className} Repository, generated ${datetime}
 */
public interface ${className}Repository extends BaseRepository<${className}> {
}
