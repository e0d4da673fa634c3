package com.github.gzuliyujiang.wheelpicker.entity;

/** Stand-in for AndroidPicker (com.github.gzuliyujiang:wheelpicker, not served by the registry): a county (the stand-in's data holds none). */
public class CountyEntity {
    private final String name;

    public CountyEntity(String name) {
        this.name = name;
    }

    public String getName() { return name; }
}
