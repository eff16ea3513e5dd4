package dagger.hilt.android.internal.lifecycle;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;

/**
 * Hilt's wrapper of DefaultViewModelFactories.ActivityEntryPoint, which the component implements so that Hilt's
 * view-model factories find it.
 */
@OriginatingElement(
    topLevelClass = DefaultViewModelFactories.class
)
@EntryPoint
@InstallIn(ActivityComponent.class)
public interface HiltWrapper_DefaultViewModelFactories_ActivityEntryPoint extends DefaultViewModelFactories.ActivityEntryPoint {
}
