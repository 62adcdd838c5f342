/*
 * Combines Hilt's ViewModelComponent, the ViewModel-factories entry point and GeneratedComponent
 * into one abstract type without members.
 */
package com.quavovo.solrivo;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;

import dagger.hilt.internal.GeneratedComponent;

public abstract class BaseCallbackHost implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
}
