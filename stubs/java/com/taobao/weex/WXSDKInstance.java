/*
 * Stand-in for the Weex SDK's WXSDKInstance, which can't be had here (the Weex engine is served by no
 * registry). One instance is one page in a host activity. Running a page's script and laying out its
 * elements is not rebuilt: render/renderByUrl keep the page source and give the host an empty root view.
 * The page side is what the real engine's script bridge does: callModuleMethod finds the registered module
 * (one object per instance) and its @JSMethod by name and calls it with the page's arguments (JSCallback
 * arguments are the page's answer functions); createComponent builds a registered component for an
 * element; addEventListener subscribes the page to a global event (by name) or to an element's event
 * (by "ref:type"), which fireGlobalEventCallback and fireEvent deliver.
 */
package com.taobao.weex;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WXSDKInstance {
    private final Context context;
    private IWXRenderListener renderListener;
    private String bundleUrl;
    private String template;
    private String initData;
    private ViewGroup rootView;
    private final Map<String, WXModule> modules = new LinkedHashMap<>();
    private final Map<String, List<JSCallback>> listeners = new HashMap<>();

    public WXSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void registerRenderListener(IWXRenderListener listener) {
        renderListener = listener;
    }

    public void setBundleUrl(String url) {
        bundleUrl = url;
    }

    public String getBundleUrl() {
        return bundleUrl;
    }

    /** The page's script as given to render, or null when it was given by url. */
    public String getTemplate() {
        return template;
    }

    public String getInitData() {
        return initData;
    }

    public ViewGroup getRootView() {
        return rootView;
    }

    public void render(String pageName, String template, Map<String, Object> options, String jsonInitData) {
        this.template = template;
        start(pageName, jsonInitData);
    }

    public void renderByUrl(String pageName, String url, Map<String, Object> options, String jsonInitData) {
        this.template = null;
        start(url, jsonInitData);
    }

    private void start(String url, String jsonInitData) {
        bundleUrl = url;
        initData = jsonInitData;
        rootView = new FrameLayout(context);
        if (renderListener != null) {
            renderListener.onViewCreated(this, rootView);
        }
    }

    /** A page calls module.method(args); returns what the method returns. */
    public Object callModuleMethod(String moduleName, String methodName, Object... args) {
        try {
            WXModule module = modules.get(moduleName);
            if (module == null) {
                Class<? extends WXModule> moduleClass = WXSDKEngine.modules.get(moduleName);
                if (moduleClass == null) {
                    throw new IllegalArgumentException("no module " + moduleName);
                }
                module = moduleClass.newInstance();
                module.mWXSDKInstance = this;
                modules.put(moduleName, module);
            }
            for (Method method : module.getClass().getMethods()) {
                if (method.getName().equals(methodName) && method.isAnnotationPresent(JSMethod.class)) {
                    Class<?>[] types = method.getParameterTypes();
                    Object[] values = new Object[types.length];
                    for (int i = 0; i < types.length; i++) {
                        values[i] = convert(i < args.length ? args[i] : null, types[i]);
                    }
                    return method.invoke(module, values);
                }
            }
            throw new IllegalArgumentException("no method " + moduleName + "." + methodName);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    private static Object convert(Object value, Class<?> type) {
        if (value == null || !type.isPrimitive() && type.isInstance(value)) {
            return value;
        }
        String text = value.toString();
        if (type == int.class || type == Integer.class) {
            return (int) Double.parseDouble(text);
        } else if (type == long.class || type == Long.class) {
            return (long) Double.parseDouble(text);
        } else if (type == double.class || type == Double.class) {
            return Double.parseDouble(text);
        } else if (type == float.class || type == Float.class) {
            return Float.parseFloat(text);
        } else if (type == boolean.class || type == Boolean.class) {
            return Boolean.parseBoolean(text);
        } else if (type == String.class) {
            return text;
        }
        return value;
    }

    /** Builds the registered component for an element (its view goes into the parent or the root view). */
    public WXComponent createComponent(String type, WXDomObject dom, WXVContainer parent) {
        Class<? extends WXComponent> componentClass = WXSDKEngine.components.get(type);
        if (componentClass == null) {
            throw new IllegalArgumentException("no component " + type);
        }
        try {
            WXComponent component;
            try {
                Constructor<? extends WXComponent> c = componentClass.getConstructor(WXSDKInstance.class,
                        WXDomObject.class, WXVContainer.class);
                component = c.newInstance(this, dom, parent);
            } catch (NoSuchMethodException e) {
                Constructor<? extends WXComponent> c = componentClass.getConstructor(WXSDKInstance.class,
                        WXDomObject.class, WXVContainer.class, boolean.class);
                component = c.newInstance(this, dom, parent, false);
            }
            component.createView();
            return component;
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** The page listens to a global event (its name) or to an element's event ("ref:type"). */
    public void addEventListener(String name, JSCallback callback) {
        List<JSCallback> list = listeners.get(name);
        if (list == null) {
            listeners.put(name, list = new ArrayList<>());
        }
        list.add(callback);
    }

    public void fireGlobalEventCallback(String eventName, Map<String, Object> params) {
        List<JSCallback> list = listeners.get(eventName);
        if (list != null) {
            for (JSCallback callback : new ArrayList<>(list)) {
                callback.invokeAndKeepAlive(params);
            }
        }
    }

    public void fireEvent(String ref, String type, Map<String, Object> params) {
        fireGlobalEventCallback(ref + ":" + type, params);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (WXModule module : new ArrayList<>(modules.values())) {
            module.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (WXModule module : new ArrayList<>(modules.values())) {
            module.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void onActivityDestroy() {
        modules.clear();
        listeners.clear();
        renderListener = null;
    }
}
