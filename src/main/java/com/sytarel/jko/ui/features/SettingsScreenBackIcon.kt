/*
 * Draws a back-arrow icon button for the settings screen, passing each tap straight to the
 * caller's onBack lambda.
 */
package com.sytarel.jko.ui.features

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import com.sytarel.jko.theme.TitleInk

@Composable
internal fun SettingsScreenBackIcon(onBack: () -> Unit) {
    IconButton(onClick = onBack) {
        // The fixed contentDescription labels the arrow for screen readers, and the icon is tinted
        // TitleInk.
        Icon(Icons.Filled.ArrowBack, contentDescription = "返回", tint = TitleInk)
    }
}
