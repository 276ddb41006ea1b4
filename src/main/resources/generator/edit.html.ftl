<#assign action = "编辑">
<#include "add.html.ftl">
