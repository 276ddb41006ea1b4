// ${className} form: POST to /api/${moduleName}/${pathName} for add; for edit, load the row by id and PUT it
(function () {
    var api = '/api/${moduleName}/${pathName}';
    var form = document.getElementById('${classname}-form');
    var match = location.pathname.match(/\/edit\/(\d+)$/);
    var id = match ? match[1] : null;

    if (id) {
        fetch(api + '/' + id).then(function (r) {
            return r.json();
        }).then(function (result) {
            var row = result.data || {};
            Array.prototype.forEach.call(form.elements, function (el) {
                if (el.name && row[el.name] != null) {
                    el.value = row[el.name];
                }
            });
        });
    }

    form.addEventListener('submit', function (e) {
        e.preventDefault();
        var data = {};
        Array.prototype.forEach.call(form.elements, function (el) {
            if (el.name) {
                data[el.name] = el.value;
            }
        });
        if (id) {
            data.id = id;
        }
        fetch(id ? api + '/' + id : api, {
            method: id ? 'PUT' : 'POST',
            headers: {'Content-Type': 'application/json'},
            body: JSON.stringify(data)
        }).then(function (r) {
            return r.json();
        }).then(function (result) {
            if (result.code === 200) {
                location.href = '/admin/${moduleName}/${pathName}';
            } else {
                alert(result.msg);
            }
        });
    });
})();
