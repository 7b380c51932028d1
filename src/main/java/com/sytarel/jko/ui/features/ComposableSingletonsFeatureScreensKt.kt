package com.sytarel.jko.ui.features

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Cached composable lambda singletons shared by the feature screens.
@Suppress("UNCHECKED_CAST", "ObjectPropertyName")
object `ComposableSingletons$FeatureScreensKt` {

    /**
     * Each value is built once, when the object is first used, and is then shared by every call
     * site. The block it wraps must not capture per-call state. The first argument is the group
     * key the composer uses to match this content across recompositions, so keep keys distinct.
     * The false flag turns off tracking for the lambda itself.
     */
    internal val lambda_1 = composableLambdaInstance(-515460643, false, ComposableSingletonsFeatureScreensKt1) as (Composer, Int) -> Unit

    /**
     * The wrapped block's suffix does not follow the property index: lambda_2 wraps Kt12, not Kt2.
     * Pair them by the name in the call, not by number.
     */
    internal val lambda_2 = composableLambdaInstance(1226947452, false, ComposableSingletonsFeatureScreensKt12) as (Composer, Int) -> Unit

    /**
     * The cast checks only the function's arity. The RowScope parameter type is erased and left
     * unchecked, which is why the warning is suppressed. Swapping in a block with another receiver
     * would compile but fail only when invoked.
     */
    internal val lambda_3 = composableLambdaInstance(-1182730837, false, ComposableSingletonsFeatureScreensKt21) as (RowScope, Composer, Int) -> Unit

    internal val lambda_4 = composableLambdaInstance(-2022568126, false, ComposableSingletonsFeatureScreensKt22) as (LazyItemScope, Composer, Int) -> Unit

    internal val lambda_5 = composableLambdaInstance(48481935, false, ComposableSingletonsFeatureScreensKt23) as (ColumnScope, Composer, Int) -> Unit

    internal val lambda_6 = composableLambdaInstance(643928349, false, ComposableSingletonsFeatureScreensKt24) as (LazyItemScope, Composer, Int) -> Unit

    internal val lambda_7 = composableLambdaInstance(1589366673, false, ComposableSingletonsFeatureScreensKt25) as (Composer, Int) -> Unit

    internal val lambda_8 = composableLambdaInstance(-893733648, false, ComposableSingletonsFeatureScreensKt26) as (Composer, Int) -> Unit

    internal val lambda_9 = composableLambdaInstance(471503528, false, ComposableSingletonsFeatureScreensKt27) as (ColumnScope, Composer, Int) -> Unit

    internal val lambda_10 = composableLambdaInstance(-25607626, false, ComposableSingletonsFeatureScreensKt2) as (LazyItemScope, Composer, Int) -> Unit

    internal val lambda_11 = composableLambdaInstance(292390526, false, ComposableSingletonsFeatureScreensKt3) as (Composer, Int) -> Unit

    internal val lambda_12 = composableLambdaInstance(918454719, false, ComposableSingletonsFeatureScreensKt4) as (Composer, Int) -> Unit

    internal val lambda_13 = composableLambdaInstance(476239845, false, ComposableSingletonsFeatureScreensKt5) as (ColumnScope, Composer, Int) -> Unit

    internal val lambda_14 = composableLambdaInstance(-1917831170, false, ComposableSingletonsFeatureScreensKt6) as (Composer, Int) -> Unit

    internal val lambda_15 = composableLambdaInstance(433655679, false, ComposableSingletonsFeatureScreensKt7) as (Composer, Int) -> Unit

    internal val lambda_16 = composableLambdaInstance(84725735, false, ComposableSingletonsFeatureScreensKt8) as (RowScope, Composer, Int) -> Unit

    internal val lambda_17 = composableLambdaInstance(-1733196080, false, ComposableSingletonsFeatureScreensKt9) as (RowScope, Composer, Int) -> Unit

    internal val lambda_18 = composableLambdaInstance(-876751948, false, ComposableSingletonsFeatureScreensKt10) as (RowScope, Composer, Int) -> Unit

    internal val lambda_19 = composableLambdaInstance(1575739634, false, ComposableSingletonsFeatureScreensKt11) as (RowScope, Composer, Int) -> Unit

    internal val lambda_20 = composableLambdaInstance(-1061788275, false, ComposableSingletonsFeatureScreensKt13) as (Composer, Int) -> Unit

    internal val lambda_21 = composableLambdaInstance(164457516, false, ComposableSingletonsFeatureScreensKt14) as (Composer, Int) -> Unit

    internal val lambda_22 = composableLambdaInstance(-1631663520, false, ComposableSingletonsFeatureScreensKt15) as (Composer, Int) -> Unit

    internal val lambda_23 = composableLambdaInstance(-1750015233, false, ComposableSingletonsFeatureScreensKt16) as (Composer, Int) -> Unit

    internal val lambda_24 = composableLambdaInstance(1029929665, false, ComposableSingletonsFeatureScreensKt17) as (Composer, Int) -> Unit

    internal val lambda_25 = composableLambdaInstance(1005551224, false, ComposableSingletonsFeatureScreensKt18) as (Composer, Int) -> Unit

    internal val lambda_26 = composableLambdaInstance(-999939655, false, ComposableSingletonsFeatureScreensKt19) as (Composer, Int) -> Unit

    internal val lambda_27 = composableLambdaInstance(318058391, false, ComposableSingletonsFeatureScreensKt20) as (RowScope, Composer, Int) -> Unit
}
