/*
 * Serves generic REST endpoints for one entity type, taken from the subclass's generic type
 * argument, and passes each call to a BaseService found in the Spring context. Every handler goes
 * through getService, which looks up the bean named by the prefix plus the entity's simple class
 * name. If no such bean exists yet, getService registers a new BaseService for that entity.
 * Results go back wrapped by Render, and list requests turn their query parameters into a Querydsl
 * predicate through one shared builder.
 */
package com.tortedex.core.mvc.base;

import com.tortedex.core.mvc.render.Render;
import com.tortedex.core.mvc.util.P;
import com.querydsl.core.types.Predicate;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.NoSuchBeanDefinitionException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.convert.support.DefaultConversionService;
import org.springframework.data.querydsl.SimpleEntityPathResolver;
import org.springframework.data.querydsl.binding.QuerydslBindings;
import org.springframework.data.querydsl.binding.QuerydslPredicateBuilder;
import org.springframework.data.util.ClassTypeInformation;
import org.springframework.util.MultiValueMap;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.context.support.GenericWebApplicationContext;

public abstract class BaseController<T extends BaseEntity> {
    // 服务层统一标头
    protected final String servicePrefix = "sp-";

    // 服务实例
    protected BaseService<T> mService;

    // Builds list filters; it caches the paths it has resolved, so one serves every request.
    protected final QuerydslPredicateBuilder predicateBuilder =
            new QuerydslPredicateBuilder(DefaultConversionService.getSharedInstance(), SimpleEntityPathResolver.INSTANCE);

    @Autowired
    protected GenericWebApplicationContext context;

    /**
     * 获取BaseService
     *
     * @return BaseService
     */
    protected synchronized BaseService<T> getService() {
        // The subclass must extend BaseController directly with a concrete entity type; otherwise
        // the generic superclass is not a ParameterizedType and the cast throws.
        Class<T> entityClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];
        // The method is synchronized on the controller, so two concurrent requests to one
        // controller cannot both miss the bean and register it twice.
        try {
            return (BaseService<T>) context.getBean(servicePrefix + entityClass.getSimpleName());
        } catch (NoSuchBeanDefinitionException e) {
            // A missing bean is created and registered on demand, so later calls find it at the
            // lookup above.
            return serviceInstance();
        }
    }

    /**
     * 建立子类Service
     *
     * @return 子类Service
     */
    protected BaseService<T> serviceInstance() {
        Class<T> t = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        // The supplier builds a BaseService holding the entity class; the bean is then fetched
        // back by the same name, so the returned instance is the registered one.
        context.registerBean(servicePrefix + t.getSimpleName(), BaseService.class, () -> new BaseService<>(t));
        return (BaseService<T>) context.getBean(servicePrefix + t.getSimpleName());
    }

    @GetMapping("/{id}")
    @ResponseBody
    protected Object findById(@PathVariable Long id) {
        return Render.ok(getService().findById(id));
    }

    @GetMapping
    @ResponseBody
    protected Object findAll(P page, @RequestParam MultiValueMap<String, String> parameters) {
        // Filters bind to the controller's own entity, so its fields can be filtered and the alias
        // matches the queried entity; parameters that name no field, such as paging, are skipped.
        BaseService<T> service = getService();
        Predicate predicate = predicateBuilder.getPredicate(ClassTypeInformation.from(service.tClass), parameters, new QuerydslBindings());
        return Render.okPage(service.findAll(page, predicate));
    }

    @PostMapping
    @ResponseBody
    protected Object save(@RequestBody T t) {
        return Render.ok(getService().save(t));
    }

    @PutMapping("/{id}")
    @ResponseBody
    protected Object edit(@PathVariable Long id, @RequestBody T t) {
        return Render.ok(getService().edit(id, t));
    }

    @DeleteMapping("/{id}")
    @ResponseBody
    protected Object delete(@PathVariable Long id) {
        getService().deleteById(id);
        return Render.ok();
    }

    @DeleteMapping("/batch/{ids}")
    @ResponseBody
    protected Object deleleBatch(@PathVariable String ids) {
        // Ids come as one comma-separated path segment, e.g. "3,5,8" gives [3, 5, 8]; split drops
        // trailing empty parts, but an empty or non-numeric part in between throws
        // NumberFormatException before anything is deleted.
        String[] idStr = ids.split(",");
        List<Long> idBatch = new ArrayList<>();
        for (String id : idStr) {
            idBatch.add(Long.parseLong(id));
        }
        getService().deleteInBatch(idBatch);
        return Render.ok();
    }

    /**
     * 获取request
     */

    protected HttpServletRequest getRequest() {
        // Only valid on a thread handling a request; outside one, RequestContextHolder returns
        // null and this throws NullPointerException.
        return ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
    }

    /**
     * 获取response
     */

    protected HttpServletResponse getResponse(){
        // The same request-thread rule as getRequest applies.
        return ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getResponse();
    }
}
