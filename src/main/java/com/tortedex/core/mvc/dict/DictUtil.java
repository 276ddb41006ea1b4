/*
 * Builds dictionary entry lists for a class from the dict text of its Gen-annotated fields and
 * caches them by the class's simple name.
 */
package com.tortedex.core.mvc.dict;

import cn.hutool.core.util.ReflectUtil;
import cn.hutool.core.util.StrUtil;

import com.tortedex.core.mvc.gen.Gen;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DictUtil {

    public static Map<String, Map<String, List<FastDict>>> map = new HashMap<>();

    /**
     * Marks simple class names whose dictionary is already in map; BaseDto sets the flag after
     * calling ReflectDictMap.
     */
    public static Map<String, Boolean> flagMap = new HashMap<>();

    public static Map<String,List<FastDict>> ReflectDictMap(Class clazz){
        Map<String,List<FastDict>> dictMap = new HashMap<>();
        Field[] fieldList = ReflectUtil.getFields(clazz);
        for (Field field : fieldList) {
            Gen gen = field.getAnnotation(Gen.class);
            if (gen != null && !StrUtil.isEmpty(gen.dict())) {
                String[] dictStr = gen.dict().split(",");
                List<FastDict> fastDictList = new ArrayList<>();
                for (String str : dictStr) {
                    // Each comma-separated entry needs a colon, e.g. "a:x,b:y" gives FastDict(a,x)
                    // and FastDict(b,y); an entry without one throws
                    // ArrayIndexOutOfBoundsException.
                    String[] kvs = str.split(":");
                    FastDict fastDict = new FastDict(kvs[0], kvs[1]);
                    fastDictList.add(fastDict);
                }
                dictMap.put(field.getName(),fastDictList);
            }
        }
        // Entries are keyed by simple name, so two classes that share one overwrite each other's
        // entry.
        map.put(clazz.getSimpleName(), dictMap);
        return dictMap;
    }

}
