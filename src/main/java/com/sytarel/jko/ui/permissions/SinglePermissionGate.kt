/*
 * Shows a composable only once a single runtime permission is held, and otherwise walks the user
 * through asking for it. Three flags, for the rationale dialog, the denied dialog and the wait for
 * the system prompt, pick which screen shows. The Allow button starts the system request, and its
 * result either reveals the content or opens the denied dialog. That dialog offers the app's
 * settings page, and resuming from there raises the rationale again.
 */
package com.sytarel.jko.ui.permissions

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.LifecycleResumeEffect
import com.zaltabex.module_host.R

/**
 * True only when the platform reports the permission as granted right now.
 */
fun Context.hasPermission(permission: String): Boolean =
    ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

/**
 * Gives true for an empty array, because all holds vacuously.
 */
fun Context.allPermissionsGranted(permissions: Array<String>): Boolean =
    permissions.all { hasPermission(it) }

/** Opens the system settings page of this app, where permissions can be granted manually. */
fun openAppPermissionSettings(context: Context) {
    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
    // The package URI selects this app's own details page instead of a settings list.
    intent.data = Uri.fromParts("package", context.packageName, null)
    // Needed when the context is not an Activity, because starting an activity outside one
    // requires a new task.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
}

/**
 * The flags are remembered per permission string, so passing a different permission resets them to
 * rationale shown, denied hidden and not waiting.
 */
@Composable
fun SinglePermissionGate(
    permission: String,
    title: String,
    rationale: String,
    deniedMessage: String,
    onBack: () -> Unit,
    content: @Composable () -> Unit,
) {
    val context = LocalContext.current
    var showRationale by remember(permission) { mutableStateOf(true) }
    var showDenied by remember(permission) { mutableStateOf(false) }
    var waitingSystem by remember(permission) { mutableStateOf(false) }

    // Read fresh on each recomposition and not observed, so a grant only shows after some state
    // change recomposes the gate.
    val granted = context.hasPermission(permission)

    // Clears all three flags once access is seen, so later resumes or recompositions start clean.
    LaunchedEffect(granted) {
        if (granted) {
            showRationale = false
            showDenied = false
            waitingSystem = false
        }
    }

    // Coming back from the app's settings page leaves every flag false. Asking again recomposes the
    // gate, so a grant made there shows the content, and otherwise the request or a way back.
    LifecycleResumeEffect(permission) {
        // The guard leaves a pending request or an open denied dialog alone when the activity
        // resumes.
        if (!showDenied && !waitingSystem) showRationale = true
        onPauseOrDispose { }
    }

    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission(),
    ) { isGranted ->
        waitingSystem = false
        // A grant needs no flag, because clearing waitingSystem recomposes the gate and the fresh
        // check picks up the grant. For example, Allow, then denied, moves the gate from waiting
        // to the denied dialog.
        if (!isGranted) showDenied = true
    }

    when {
        // Order matters: a grant wins over any flag, and the denied dialog wins over the
        // rationale.
        granted -> content()
        showDenied -> AlertDialog(
            onDismissRequest = {
                showDenied = false
                onBack()
            },
            title = { Text(title) },
            text = { Text(deniedMessage) },
            confirmButton = {
                TextButton(onClick = {
                    showDenied = false
                    openAppPermissionSettings(context)
                }) { Text(stringResource(R.string.go_to_settings)) }
            },
            dismissButton = {
                TextButton(onClick = {
                    showDenied = false
                    onBack()
                }) { Text(stringResource(R.string.cancel)) }
            },
        )
        // Dismissing here keeps showRationale true and only calls onBack.
        showRationale -> AlertDialog(
            onDismissRequest = { onBack() },
            title = { Text(title) },
            text = { Text(rationale) },
            confirmButton = {
                TextButton(onClick = {
                    showRationale = false
                    waitingSystem = true
                    launcher.launch(permission)
                }) { Text(stringResource(R.string.allow)) }
            },
            dismissButton = {
                TextButton(onClick = onBack) { Text(stringResource(R.string.cancel)) }
            },
        )
        // Shown while the system request is pending. The final branch shows the same text when
        // every flag is false and access is missing, as after the settings button until the next
        // resume.
        waitingSystem -> Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(24.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                stringResource(R.string.perm_waiting_system),
                style = MaterialTheme.typography.bodyLarge,
            )
        }
        else -> Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(24.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                stringResource(R.string.perm_waiting_system),
                style = MaterialTheme.typography.bodyLarge,
            )
        }
    }
}
