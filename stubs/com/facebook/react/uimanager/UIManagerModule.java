// Stand-in for React Native's UI manager, the native module "UIManager" through which JavaScript makes native views:
// root views get tags 1, 11, 21...; JavaScript creates views by component name with their properties, updates them,
// puts them under a parent and sends view commands.
package com.facebook.react.uimanager;

import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UIManagerModule extends ReactContextBaseJavaModule {
    private final Map<String, ViewManager> mViewManagers = new HashMap<>();
    private final Map<Integer, View> mViews = new HashMap<>();
    private final Map<Integer, ViewManager> mViewManagerOfTag = new HashMap<>();
    private final Map<Integer, ThemedReactContext> mRootContexts = new HashMap<>();
    private int mNextRootTag = 1;

    public UIManagerModule(ReactApplicationContext reactContext, List<ViewManager> viewManagers) {
        super(reactContext);
        for (ViewManager viewManager : viewManagers) {
            mViewManagers.put(viewManager.getName(), viewManager);
        }
    }

    @Override
    public String getName() {
        return "UIManager";
    }

    public int addRootView(View rootView) {
        int tag = mNextRootTag;
        mNextRootTag += 10;
        rootView.setId(tag);
        mViews.put(tag, rootView);
        mRootContexts.put(tag, new ThemedReactContext(getReactApplicationContext(), rootView.getContext()));
        return tag;
    }

    public ViewManager resolveViewManager(String className) {
        ViewManager viewManager = mViewManagers.get(className);
        if (viewManager == null) {
            throw new IllegalArgumentException("No ViewManager defined for class " + className);
        }
        return viewManager;
    }

    public View resolveView(int tag) {
        View view = mViews.get(tag);
        if (view == null) {
            throw new IllegalArgumentException("Trying to resolve view with tag " + tag + " which doesn't exist");
        }
        return view;
    }

    @ReactMethod
    public void createView(int tag, String className, int rootViewTag, ReadableMap props) {
        // React Native queues view operations and runs them later in a batch on the UI thread;
        // here each call changes the views at once, on the caller's thread.
        ViewManager viewManager = resolveViewManager(className);
        View view = viewManager.createView(mRootContexts.get(rootViewTag), tag);
        mViews.put(tag, view);
        mViewManagerOfTag.put(tag, viewManager);
        if (props != null) {
            viewManager.updateProperties(view, props);
        }
    }

    @ReactMethod
    public void updateView(int tag, String className, ReadableMap props) {
        resolveViewManager(className).updateProperties(resolveView(tag), props);
    }

    @ReactMethod
    public void setChildren(int viewTag, ReadableArray childrenTags) {
        // React Native lays out the children through its shadow tree; here they are only added to
        // the parent in the given order, and no layout is computed.
        ViewGroup parent = (ViewGroup) resolveView(viewTag);
        for (int i = 0; i < childrenTags.size(); i++) {
            parent.addView(resolveView(childrenTags.getInt(i)));
        }
    }

    @ReactMethod
    public void dispatchViewManagerCommand(int reactTag, int commandId, ReadableArray commandArgs) {
        mViewManagerOfTag.get(reactTag).receiveCommand(resolveView(reactTag), commandId, commandArgs);
    }
}
