/*
 * Stores a privacy notice as a composable lambda of type () -> Unit; invoking it draws one Text
 * with 14dp padding, 12sp type, 18sp line height and a fixed colour.
 */
package com.sytarel.jko.ui.profile

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal val privacyNotice: @Composable () -> Unit = {
    Text(
        "我们不会在未取得授权的前提下上传排查影像；详见隐私政策中的 SDK 清单与权限用途说明。",
        Modifier.padding(14.dp), Color(0xFF415578), fontSize = 12.sp, lineHeight = 18.sp
    )
}
