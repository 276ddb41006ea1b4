/*
 * Generates code and page files for one database table. Table and column metadata become a
 * Freemarker model, enriched with the Gen annotations on the table's already compiled entity
 * class, and each selected template is rendered into a file under the project root. generatorCode
 * drives the work: tableToJava, columnToJava and complex derive names, getTemplates maps template
 * names to template paths, and getFileName with getWebRootPath decides where each file is written.
 * The model is one map loaded from generator.properties, which also supplies the data-type mapping
 * and the table prefixes.
 */
package com.tortedex.core.mvc.gen;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.ReflectUtil;
import cn.hutool.core.util.StrUtil;

import com.tortedex.core.mvc.dict.FastDict;
import com.tortedex.core.mvc.gen.dto.TableDto;
import com.tortedex.core.mvc.gen.entity.Column;
import com.tortedex.core.mvc.gen.entity.Table;
import com.tortedex.core.mvc.util.FreemarkerUtil;
import com.tortedex.core.mvc.util.PropertyUtil;
import com.sun.javafx.PlatformUtil;

import freemarker.template.TemplateException;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.WordUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.util.StringUtils;

/**
 * 代码生成器   工具类
 */
public class GenUtil {
    private static final Logger log = LoggerFactory.getLogger(GenUtil.class);

    /**
     * 获取模板文件
     *
     * @param selectTemplates 选择的模板，逗号隔开
     * @return 模板路径列表
     */
    public static List<String> getTemplates(String selectTemplates) {
        // Each name gets the template_path property in front and .ftl after, e.g.
        // "Dao.java,Service.java" gives two paths ending in Dao.java.ftl and Service.java.ftl.
        Map<String, Object> map = PropertyUtil.getPropertyMap("generator.properties");
        List<String> templates = new ArrayList<>();
        for (String templateName : selectTemplates.split(",")) {
            String path = map.get("template_path") + templateName + ".ftl";
            templates.add(path);
        }
        return templates;
    }

    /**
     * @param tableDto         表对象
     * @param columnDtos       列对象
     * @param packageName      包名
     * @param moduleName       模块名
     * @param selectTemplates  选中的模板，逗号隔开
     * @throws IOException
     */
    public static void generatorCode(TableDto tableDto, List<Object> columnDtos, String packageName,
                                     String moduleName,String selectTemplates) throws IOException, TemplateException {
        try {
            // This one map holds the generator properties, serves as the data-type lookup below
            // and becomes the whole template model, so property keys are visible to templates too;
            // tablePrefix must be present or toString throws.
            Map<String, Object> map = PropertyUtil.getPropertyMap("generator.properties");
            boolean hasBigDecimal = false;
            Table table = new Table();
            BeanUtils.copyProperties(tableDto, table);

            table.setClassName(tableToJava(table.getTableName(), map.get("tablePrefix").toString()));
            table.setClassname(StringUtils.uncapitalize(table.getClassName()));
            String entityName = StringUtils.capitalize(table.getClassName());
            map.put("entityName", entityName);
            map.put("entityname", StringUtils.uncapitalize(table.getClassName()));
            map.put("packageName", packageName);
            map.put("moduleName", moduleName);

            List<Column> columnsList = new ArrayList<>();
            List<Column> columnsForm = new ArrayList<>();
            List<Column> allColumns = new ArrayList<>();
            Map<String, Integer> typeMap = new HashMap<>();
            Map<String, String> dictMap = new HashMap<>();
            Map<String, Integer> componentMap = new HashMap<>();
            List<String> minus = new ArrayList<>();
            List<Field> fieldList = new ArrayList<>();
            // The entity must already be compiled at packageName.moduleName.entity.EntityName,
            // e.g. com.a with sys and User gives com.a.sys.entity.User; otherwise the
            // ClassNotFoundException becomes the RuntimeException below.
            String entityPackage = packageName + "." + moduleName + ".entity.";
            // Passing true also collects superclass fields, so Gen annotations declared on a
            // parent entity count too.
            fieldList.addAll(Arrays.asList(ReflectUtil.getFieldsDirectly(
                    Class.forName(entityPackage + entityName), true)));
            map.put("isJoin", false);

            // Gen settings are keyed by field name and later matched to columns by their derived
            // attribute name, so field createTime pairs with column create_time; fields without
            // Gen leave no entry.
            for (Field field : fieldList) {
                Gen gen = field.getAnnotation(Gen.class);
                if (gen != null) {
                    typeMap.put(field.getName(), gen.type());
                    dictMap.put(field.getName(),gen.dict());
                    componentMap.put(field.getName(),gen.component());
                }
            }

            for (Object columnDto : columnDtos) {
                Column column = new Column();
                BeanUtils.copyProperties(columnDto, column);
                column.setAttrName(columnToJava(column.getColumnName()));
                column.setAttrname(StringUtils.uncapitalize(column.getAttrName()));
                // The dict text is split the same way as in DictUtil: comma-separated key:value
                // pairs, each needing a colon.
                if (!StrUtil.isEmpty(dictMap.get(column.getAttrname()))){
                    String[] dictStr = dictMap.get(column.getAttrname()).split(",");
                    List<FastDict> fastDictList = new ArrayList<>();
                    for (String str : dictStr) {
                        String[] kvs = str.split(":");
                        FastDict fastDict = new FastDict(kvs[0],kvs[1]);
                        fastDictList.add(fastDict);
                    }
                    column.setDictList(fastDictList);
                }
                // Columns whose field has no Gen get component 0 and type 0, so they land in both
                // the table list and the form list.
                int component = 0;
                if (componentMap.get(column.getAttrname())!=null){
                    component = componentMap.get(column.getAttrname());
                }
                column.setComponent(component);
                int type = 0;
                if (typeMap.get(column.getAttrname()) != null) {
                    type = typeMap.get(column.getAttrname());
                }
                // The column's SQL data type, e.g. varchar, is looked up as a key in the
                // properties map; an unmapped type becomes "unknown".
                String attrType = (String) map.getOrDefault(column.getDataType(), "unknown");
                column.setAttrType(attrType);
                // Set as soon as any column maps to BigDecimal, and exposed as hasBigDecimal in
                // the model.
                if (!hasBigDecimal && attrType.equals("BigDecimal")) {
                    hasBigDecimal = true;
                }

                // Only the first column keyed PRI becomes the primary key; any later PRI columns
                // are ignored.
                if ("PRI".equalsIgnoreCase(column.getColumnKey()) && table.getPK() == null) {
                    table.setPK(column);
                }

                // 所有字段
                allColumns.add(column);

                // 表单  不处理   不添加
                if (type ==3){
                    // Type 3 keeps a column only in allColumns. Type 0 adds it to both lists, 1 to
                    // the table list only, 2 to the form list only, and any other value leaves it
                    // only in allColumns.
                    continue;
                }

                // 表格字段
                if (type ==0||type == 1){
                    columnsList.add(column);
                }

                // 表单字段
                if (type ==0||type == 2){
                    columnsForm.add(column);
                }

            }
            table.setColumnList(columnsList);
            table.setAllColumns(allColumns);
            if (table.getPK() == null) {
                // Without a PRI column, the first table-list column is used; if no column reached
                // that list, it is empty and get(0) throws.
                table.setPK(table.getColumnList().get(0));
            }
            map.put("tableName", table.getTableName());
            map.put("comments", table.getTableComment());
            map.put("pk", table.getPK());
            map.put("className", table.getClassName());
            map.put("classname", table.getClassname());
            // e.g. classname user gives users and category gives categories.
            map.put("complexClass", complex(table.getClassname()));
            map.put("pathName", table.getClassname().toLowerCase());
            map.put("allColumns", table.getAllColumns());
            map.put("columns", table.getColumnList());
            map.put("formColumns", columnsForm);
            map.put("hasBigDecimal", hasBigDecimal);
            map.put("datetime", DateUtil.now());

            List<String> templates = GenUtil.getTemplates(selectTemplates);
            for (String template : templates) {
                // The template name must match one of getFileName's suffixes; for any other,
                // getFileName returns null and the replaceAll below throws.
                String filePath = getFileName(template, table.getClassName(),packageName,moduleName,entityName);
                // Runs of forward or back slashes collapse into one platform separator, e.g.
                // a//b\c becomes a/b/c outside Windows.
                if (PlatformUtil.isWindows()) {
                    filePath = filePath.replaceAll("/+|\\\\+", "\\\\");
                } else {
                    filePath = filePath.replaceAll("/+|\\\\+", "/");
                }
                log.info("文件路径 = " + filePath);
                File file = new File(filePath);
                File parentFile = file.getParentFile();
                // mkdirs creates every missing parent folder; an existing file at the target is
                // overwritten by FileWriter.
                if (!parentFile.exists()) {
                    parentFile.mkdirs();
                }
                try (FileWriter writer = new FileWriter(file)) {
                    // Every template renders from the same model map, and the writer is closed
                    // after each file even if rendering fails.
                    new FreemarkerUtil().getTemplate(template).process(map, writer);
                }
            }
        } catch (ClassNotFoundException e) {
            // Only a missing entity class is wrapped here; IOException and TemplateException reach
            // the caller unchanged.
            throw new RuntimeException("找不到对应的实体类:" + e.getMessage());
        }
    }

    /**
     * 列名转换成Java属性名
     */
    public static String columnToJava(String columnName) {
        // capitalizeFully splits on underscores, capitalizes each word and lower-cases the rest,
        // then the underscores are dropped: create_time gives CreateTime and USER_ID gives UserId.
        return WordUtils.capitalizeFully(columnName, new char[]{'_'}).replace("_", "");
    }

    /**
     * 表名转换成Java类名
     */
    public static String tableToJava(String tableName, String tablePrefix) {
        if (StrUtil.isNotEmpty(tablePrefix)) {
            String[] prefixArr = tablePrefix.split(",");// 支持多个表前缀
            for (String prefix : prefixArr) {
                // The candidate prefix is the text up to and including the first underscore. For
                // sys_user with tablePrefix "t_,sys_" it is sys_, which matches the second entry
                // and leaves user, so the class name is User. A name without an underscore yields
                // an empty candidate.
                String tablePre = tableName.substring(0, tableName.indexOf("_") + 1);
                System.out.println("表前缀是" + tablePre);
                if (tablePre.equals(prefix)) {
                    // replaceFirst reads prefix as a regular expression.
                    tableName = tableName.replaceFirst(prefix, "");
                    break;
                }
            }
        }
        return columnToJava(tableName);
    }

    public static String complex(String str) {
        String complex;
        // Plural rules: a trailing y becomes ies, a trailing o, s, x, ch or sh gets es, and
        // anything else gets s; e.g. box gives boxes.
        if (str.endsWith("y")) {
            complex = str.substring(0, str.length() - 1) + "ies";
        } else if (
                str.endsWith("o") ||
                        str.endsWith("s") ||
                        str.endsWith("x") ||
                        str.endsWith("ch") ||
                        str.endsWith("sh")) {
            complex = str + "es";
        } else {
            complex = str + "s";
        }
        return complex;
    }

    /**
     * 获取项目根路径
     *
     * @return 项目路径
     */
    public static String getWebRootPath(String filePath) {
        try {
            // Starts from the classpath root of this class's loader and strips known build-output
            // folders, e.g. /home/p/target/classes/ gives /home/p.
            String path = GenUtil.class.getClassLoader().getResource("").toURI().getPath();
            path = path.replace("/WEB-INF/classes/", "");
            path = path.replace("/target/classes/", "");
            path = path.replace("/out/production/classes/", "");
            path = path.replace("file:/", "");
            // A null or empty filePath returns the root alone; otherwise the root and filePath are
            // joined with a slash.
            if (StringUtils.isEmpty(filePath)) {
                return path;
            } else {
                return path + "/" + filePath;
            }
        } catch (URISyntaxException e) {
            throw new RuntimeException(e);
        }
    }

    public static String getFileName(String template, String className, String packageName, String moduleName,String entityName) {
        // Output folders follow the Maven layout under the project root: Java sources, pages under
        // resources/templates/admin, scripts under resources/static/modules, and SQL under doc.
        String projectPath = getWebRootPath(null);
        String javaPath = projectPath + File.separator + "src" + File.separator + "main" + File.separator + "java" + File.separator;
        String htmlPath = projectPath + File.separator + "src" + File.separator + "main" + File.separator + "resources" + File.separator + "templates" + File.separator + "admin" + File.separator;
        String jsPath = projectPath + File.separator + "src" + File.separator + "main" + File.separator + "resources" + File.separator + "static" + File.separator + "modules" + File.separator;
        String sqlPath = projectPath +File.separator+ "doc" + File.separator;

        // With an empty packageName the module folder is skipped as well, so Java files land
        // directly under src/main/java.
        if (StrUtil.isNotEmpty(packageName)) {
            javaPath += packageName.replace(".", File.separator) + File.separator + moduleName + File.separator;
        }

        // Checks run in order and the first suffix the template name contains wins, e.g.
        // Dao.java.ftl with className User gives .../repository/dao/UserDao.java.
        if (template.contains("Dao.java.ftl")){
            return javaPath + "repository" + File.separator + "dao" + File.separator + className + "Dao.java";
        }

        if (template.contains("Service.java.ftl")) {
            return javaPath + "service" + File.separator  + className + "Service.java";
        }

        if (template.contains("Api.java.ftl")) {
            return javaPath + "controller" + File.separator + "api" + File.separator + className + "Api.java";
        }

        if (template.contains("Page.java.ftl")) {
            return javaPath + "controller" + File.separator + "page" + File.separator + className + "Page.java";
        }

        if (template.contains("Repository.java.ftl")) {
            return javaPath + "repository" + File.separator + className + "Repository.java";
        }

        if (template.contains("menu.sql.ftl")) {
            return sqlPath + entityName +".sql";
        }

        // Page and script files go to a module/name folder using the class name with a lower-case
        // first letter, e.g. user/user_manage.ftl.
        if (template.contains("manage.html.ftl")) {
            return htmlPath + moduleName + File.separator + StringUtils.uncapitalize(className) + File.separator + StringUtils.uncapitalize(className) + "_manage.ftl";
        }

        if (template.contains("add.html.ftl")) {
            return htmlPath + moduleName + File.separator + StringUtils.uncapitalize(className) + File.separator + StringUtils.uncapitalize(className) + "_add.ftl";
        }

        if (template.contains("edit.html.ftl")) {
            return htmlPath + moduleName + File.separator +StringUtils.uncapitalize(className) + File.separator + StringUtils.uncapitalize(className) + "_edit.ftl";
        }

        if (template.contains("manage.js.ftl")) {
            return jsPath + moduleName + File.separator + StringUtils.uncapitalize(className) + File.separator + StringUtils.uncapitalize(className) + ".js";
        }

        if (template.contains("form.js.ftl")) {
            return jsPath + moduleName + File.separator + StringUtils.uncapitalize(className) + File.separator + StringUtils.uncapitalize(className) + "_form.js";
        }

        return null;
    }
}
