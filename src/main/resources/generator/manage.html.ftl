<#assign title = comments?has_content?then(comments, className)>
<!DOCTYPE html>
<html>
<head>
    <meta charset="UTF-8">
    <title>${title}</title>
</head>
<body>
<h3>${title}</h3>
<p><a href="/admin/${moduleName}/${pathName}/add">新增</a></p>
<table id="${classname}-table" border="1">
    <thead>
    <tr>
<#list columns as column>
        <th>${column.columnComment?has_content?then(column.columnComment, column.attrname)}</th>
</#list>
        <th>操作</th>
    </tr>
    </thead>
    <tbody></tbody>
</table>
<p><button id="prev">上一页</button> <span id="page"></span> <button id="next">下一页</button></p>
<script src="/modules/${moduleName}/${classname}/${classname}.js"></script>
</body>
</html>
