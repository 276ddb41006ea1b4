package ${packageName}.${moduleName}.repository.dao;

import com.tortedex.core.mvc.base.BaseDao;

import org.springframework.stereotype.Repository;

/**
 * ${className} Dao, generated ${datetime}
 */
@Repository
public class ${className}Dao extends BaseDao {
}
