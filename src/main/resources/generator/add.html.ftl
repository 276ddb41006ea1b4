<#assign title = comments?has_content?then(comments, className)>
<#-- edit.html.ftl includes this form with its own action -->
<#assign action = action!"新增">
<!DOCTYPE html>
<html>
<head>
    <meta charset="UTF-8">
    <title>${action}${title}</title>
</head>
<body>
<h3>${action}${title}</h3>
<form id="${classname}-form">
<#list formColumns as column>
    <p><label>${column.columnComment?has_content?then(column.columnComment, column.attrname)}
<#if column.dictList??>
        <select name="${column.attrname}">
<#list column.dictList as dict>
            <option value="${dict.key}">${dict.value}</option>
</#list>
        </select>
<#else>
        <input name="${column.attrname}">
</#if>
    </label></p>
</#list>
    <button type="submit">保存</button> <a href="/admin/${moduleName}/${pathName}">返回</a>
</form>
<script src="/modules/${moduleName}/${classname}/${classname}_form.js"></script>
</body>
</html>
