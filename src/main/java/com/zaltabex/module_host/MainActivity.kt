/*
 * Starts the app: it initialises preferences and both repositories, inflates a layout whose
 * Compose host shows the app, and overlays a consent dialog until consent is stored. onConsent
 * starts third-party SDK setup and reports an open event. It runs at once for a user who has
 * already consented, or when the dialog is accepted.
 */
package com.zaltabex.module_host

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.sytarel.jko.data.AppPreferences
import com.sytarel.jko.data.BlacklistRepository
import com.sytarel.jko.data.InspectionRepository
import com.sytarel.jko.theme.JingshiTheme
import com.sytarel.jko.ui.navigation.JingshiApp
import com.zaltabex.libbasecoreui.BaseApplication
import com.zaltabex.module_host.databinding.ActivityMainBinding

/** 启动页：首次运行先征得隐私同意，同意后才初始化第三方 SDK 并上报打开事件。 */
class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These init calls must come before the consent check and the composed screens, which read
        // AppPreferences and the repositories.
        AppPreferences.init(this)
        InspectionRepository.init(this)
        BlacklistRepository.init(this)
        val binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Runs only on a fresh start with no saved state, so a recreation such as rotation does
        // not repeat SDK setup and the open report.
        if (savedInstanceState == null && AppPreferences.privacyConsentAccepted) onConsent()
        binding.composeMain.setContent {
            JingshiTheme {
                JingshiApp()
                // Seeded from the stored flag at first composition. The dismiss handler is empty,
                // so only the two buttons close the dialog, and declining finishes the activity.
                var asking by remember { mutableStateOf(!AppPreferences.privacyConsentAccepted) }
                if (asking) {
                    AlertDialog(
                        onDismissRequest = {},
                        title = { Text("隐私政策与用户协议") },
                        text = { Text("感谢使用本应用。排查所需的相机、麦克风等权限仅在使用对应功能时申请，相关数据只保存在本机。请阅读并同意隐私政策后继续使用。") },
                        confirmButton = {
                            TextButton(onClick = {
                                AppPreferences.privacyConsentAccepted = true
                                asking = false
                                onConsent()
                            }) { Text("同意并继续") }
                        },
                        dismissButton = { TextButton(onClick = { finish() }) { Text("不同意") } },
                    )
                }
            }
        }
    }

    private fun onConsent() {
        val app = application as BaseApplication
        app.initThirdSdk()
        app.onOpen()
    }
}
