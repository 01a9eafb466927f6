package com.telrofen.recogkitandroid;

import android.graphics.Bitmap;
import android.util.Pair;

import java.util.HashMap;
import java.util.Map;

import android.graphics.Bitmap;

import java.util.ArrayList;
public class RecogKitAndroid {
    private final Map<String, Map<String, String>> templateSets = new HashMap<>();
    private final Map<String, Integer> capacities = new HashMap<>();
    private int threads = 1;

    public RecogKitAndroid(String modelPath, boolean useGpu) throws RecogKitInitException {
    }

    public void setNumThreads(int threads, int affinity) {
        this.threads = Math.max(1, threads);
    }

    public void createTemplateSet(String name, int capacity) throws RecogKitInvalidInputException, RecogKitProcessException {
        if (name == null) {
            throw new RecogKitInvalidInputException("no template set name");
        }
        templateSets.put(name, new HashMap<>());
        capacities.put(name, capacity);
    }

    public void clear(String setName) throws RecogKitProcessException {
        Map<String, String> set = templateSets.get(setName);
        if (set != null) {
            set.clear();
        }
    }

    /** The engine that turns a face into a template is not here: no template comes out. */
    public String getTemplate(Bitmap bitmap, float firstEyeX, float firstEyeY, float secondEyeX, float secondEyeY,
                              float mouthX, float mouthY) throws RecogKitInvalidInputException, RecogKitProcessException {
        if (bitmap == null) {
            throw new RecogKitInvalidInputException("no image");
        }
        return null;
    }

    public void train(String label, String template, String setName) throws RecogKitInvalidInputException,
            RecogKitTemplateSetFullException, RecogKitProcessException, RecogKitIncorrectTemplateException {
        Map<String, String> set = templateSets.get(setName);
        if (set == null || label == null) {
            throw new RecogKitInvalidInputException("unknown template set " + setName);
        }
        if (template == null) {
            throw new RecogKitIncorrectTemplateException("no template");
        }
        Integer capacity = capacities.get(setName);
        if (capacity != null && set.size() >= capacity && !set.containsKey(label)) {
            throw new RecogKitTemplateSetFullException(setName);
        }
        set.put(label, template);
    }

    /** Label of the stored template equal to the given one (score 1), or null when none is. */
    public Pair<String, Float> predict(String template, String setName) throws RecogKitInvalidInputException,
            RecogKitProcessException, RecogKitIncorrectTemplateException {
        if (template == null) {
            throw new RecogKitIncorrectTemplateException("no template");
        }
        Map<String, String> set = templateSets.get(setName);
        if (set == null) {
            throw new RecogKitInvalidInputException("unknown template set " + setName);
        }
        for (Map.Entry<String, String> e : set.entrySet()) {
            if (template.equals(e.getValue())) {
                return new Pair<>(e.getKey(), 1f);
            }
        }
        return null;
    }
}
