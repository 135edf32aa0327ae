/*
 * Empty final class: it has no fields, methods or state.
 */
package com.jalleren.intellimage.utills;

public final class App_ComponentTreeDeps {}
