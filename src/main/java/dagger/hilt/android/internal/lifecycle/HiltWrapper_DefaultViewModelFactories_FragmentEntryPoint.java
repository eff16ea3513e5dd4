package dagger.hilt.android.internal.lifecycle;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;

/**
 * Hilt's wrapper of DefaultViewModelFactories.FragmentEntryPoint, which the component implements so that Hilt's
 * view-model factories find it.
 */
@OriginatingElement(
    topLevelClass = DefaultViewModelFactories.class
)
@EntryPoint
@InstallIn(FragmentComponent.class)
public interface HiltWrapper_DefaultViewModelFactories_FragmentEntryPoint extends DefaultViewModelFactories.FragmentEntryPoint {
}
