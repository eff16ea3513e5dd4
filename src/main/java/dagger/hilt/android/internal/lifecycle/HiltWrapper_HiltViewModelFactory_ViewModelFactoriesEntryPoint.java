package dagger.hilt.android.internal.lifecycle;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

/**
 * Hilt's wrapper of HiltViewModelFactory.ViewModelFactoriesEntryPoint, which the component
 * implements so that Hilt's view-model factories find it.
 */
@OriginatingElement(
    topLevelClass = HiltViewModelFactory.class
)
@EntryPoint
@InstallIn(ViewModelComponent.class)
public interface HiltWrapper_HiltViewModelFactory_ViewModelFactoriesEntryPoint extends HiltViewModelFactory.ViewModelFactoriesEntryPoint {
}
