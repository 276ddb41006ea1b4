package com.tortedex.core.mvc.base;

import com.tortedex.core.mvc.dict.DictUtil;
import com.tortedex.core.mvc.dict.FastDict;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseDto implements Serializable {

    /**
     * Static, so it is shared by every subclass and instance; getDictMap keeps its result in a
     * local map, so callers on other threads cannot swap it.
     */
    private static Map<String, List<FastDict>> dictMap = new HashMap<>();

    public Map<String, List<FastDict>> getDictMap() {
        Map<String, List<FastDict>> dictMap;
        // The first call per simple class name reflects and caches the map. Later calls read the
        // cache that ReflectDictMap filled in; the flag is set only once the cache holds it.
        if (DictUtil.flagMap.get(getClass().getSimpleName())!=null && DictUtil.flagMap.get(getClass().getSimpleName())){
            dictMap = DictUtil.map.get(getClass().getSimpleName());
        } else {
            dictMap= DictUtil.ReflectDictMap(this.getClass());
            DictUtil.flagMap.put(getClass().getSimpleName(),true);
        }
        return dictMap;
    }

    public static void setDictMap(Map<String, List<FastDict>> map) {
        dictMap = map;
    }

    public void addDictMap(Map<String, List<FastDict>> map) {
        // Mutates the cached map, so the additions are seen by every instance of the same class.
        getDictMap().putAll(map);
    }
}
