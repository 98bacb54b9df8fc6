package mapcomponent

import android.app.Activity
import com.renvalio.di.AppComponent
import com.renvalio.di.LegacyDaggerComponent
import com.renvalio.di.config.annotations.ActivityScope
import com.renvalio.location.ui.mapvalidation.MapValidationActivity

/** The View-based map validation screen's component: its view model factory. */
@ActivityScope
interface MapValidationComponent : LegacyDaggerComponent {

    fun inject(activity: MapValidationActivity)

    /** The builder takes the hosting activity and the app component before build(). */
    interface Builder {
        fun activity(activity: Activity): Builder
        fun appComponent(component: AppComponent): Builder
        fun build(): MapValidationComponent
    }
}
