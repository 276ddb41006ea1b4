<#assign title = comments?has_content?then(comments, className)>
-- ${title} menu, generated ${datetime}
INSERT INTO sys_menu (name, url) VALUES ('${title?replace("'", "''")}', '/admin/${moduleName}/${pathName}');
