// ${className} list: fills the table from /api/${moduleName}/${pathName} and deletes rows through it
(function () {
    var api = '/api/${moduleName}/${pathName}';
    var fields = [<#list columns as column>'${column.attrname}'<#sep>, </#list>];
    var pageNumber = 1, pageSize = 10, pages = 1;
    var tbody = document.querySelector('#${classname}-table tbody');

    function load() {
        fetch(api + '?pageNumber=' + pageNumber + '&pageSize=' + pageSize).then(function (r) {
            return r.json();
        }).then(function (result) {
            tbody.innerHTML = '';
            result.data.forEach(function (row) {
                var tr = document.createElement('tr');
                fields.forEach(function (field) {
                    var td = document.createElement('td');
                    td.textContent = row[field] == null ? '' : row[field];
                    tr.appendChild(td);
                });
                var td = document.createElement('td');
                td.innerHTML = '<a href="/admin/${moduleName}/${pathName}/edit/' + row.id + '">编辑</a> <a href="#">删除</a>';
                td.lastChild.onclick = function () {
                    remove(row.id);
                    return false;
                };
                tr.appendChild(td);
                tbody.appendChild(tr);
            });
            pages = Math.max(1, Math.ceil(result.total / pageSize));
            document.getElementById('page').textContent = pageNumber + ' / ' + pages;
        });
    }

    function remove(id) {
        if (confirm('确定删除?')) {
            fetch(api + '/' + id, {method: 'DELETE'}).then(load);
        }
    }

    document.getElementById('prev').onclick = function () {
        if (pageNumber > 1) {
            pageNumber--;
            load();
        }
    };
    document.getElementById('next').onclick = function () {
        if (pageNumber < pages) {
            pageNumber++;
            load();
        }
    };
    load();
})();
