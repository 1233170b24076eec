/*
 * Draws a round chat button with a translucent green halo behind it, and leaves the tap action to
 * the caller. An outer centered Box stacks the 62dp halo and the 54dp button, so about 4dp of halo
 * shows on each side.
 */
package com.example.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Chat
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.FloatingActionButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.example.ui.theme.CyberVoid
import com.example.ui.theme.WhatsAppGreen

/**
 * The caller's modifier is applied only to the outer container, so any position or padding passed
 * in moves the halo and the button together, while their inner sizes stay fixed.
 */
@Composable
fun FloatingWhatsAppFab(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Box draws its children in the order they are declared, so the halo is painted first and
    // stays under the button.
    Box(
        modifier = modifier.testTag("whatsapp_fab_container"),
        contentAlignment = Alignment.Center
    ) {
        // Soft translucent halo behind the button
        Box(
            modifier = Modifier
                .size(62.dp)
                .clip(CircleShape)
                .background(WhatsAppGreen.copy(alpha = 0.25f))
        )
        // This tag is separate from the container's tag, so UI tests can click the button itself.
        // The 54dp size replaces the default button size.
        FloatingActionButton(
            onClick = onClick,
            modifier = Modifier
                .size(54.dp)
                .testTag("whatsapp_fab"),
            shape = CircleShape,
            containerColor = WhatsAppGreen,
            contentColor = CyberVoid,
            elevation = FloatingActionButtonDefaults.elevation(
                defaultElevation = 8.dp
            )
        ) {
            // A 32dp icon inside the 54dp button leaves an 11dp margin on each side. Screen
            // readers read out the content description.
            Icon(
                imageVector = Icons.Default.Chat,
                contentDescription = "Falar com Rafael Pinto no WhatsApp",
                modifier = Modifier.size(32.dp)
            )
        }
    }
}
