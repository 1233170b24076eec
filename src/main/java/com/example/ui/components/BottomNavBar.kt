/*
 * Draws the app's bottom navigation bar, with one icon-and-label button for each NavDestination
 * entry, placed in the order the entries are declared. The caller passes in the current
 * destination and a callback. The bar keeps no selection state of its own: a tap only reports the
 * tapped destination, and the highlight changes only when the caller passes a new
 * currentDestination.
 */
package com.example.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AlternateEmail
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.QrCode2
import androidx.compose.material.icons.filled.Shield
import androidx.compose.material.icons.filled.Terminal
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.model.NavDestination
import com.example.ui.theme.CyberBorderGlass
import com.example.ui.theme.CyberSurfaceGlass
import com.example.ui.theme.CyberTealLight
import com.example.ui.theme.ElectricIndigoLight
import com.example.ui.theme.TextSecondary

@Composable
fun BottomNavBar(
    currentDestination: NavDestination,
    onNavigate: (NavDestination) -> Unit,
    modifier: Modifier = Modifier
) {
    // Background and border come before navigationBarsPadding, so the glass surface reaches under
    // the system navigation bar while the buttons are padded above it.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(CyberSurfaceGlass)
            .border(1.dp, CyberBorderGlass)
            .navigationBarsPadding()
            .testTag("bottom_nav_bar")
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Looping over entries means adding an enum entry adds a button automatically. It also
            // needs an icon branch in getNavIcon.
            NavDestination.entries.forEach { destination ->
                val isSelected = destination == currentDestination
                // Only the selected button is tinted, with indigo for HOME and teal for every
                // other destination. Unselected buttons use the secondary text color.
                val tintColor = if (isSelected) {
                    if (destination == NavDestination.HOME) ElectricIndigoLight else CyberTealLight
                } else {
                    TextSecondary
                }

                // Clipping before clickable keeps the ripple inside the rounded shape. The test
                // tag is built from the lowercased enum name, so PLANOS becomes
                // "bottom_nav_planos".
                Column(
                    modifier = Modifier
                        .clip(RoundedCornerShape(8.dp))
                        .clickable { onNavigate(destination) }
                        .padding(horizontal = 10.dp, vertical = 4.dp)
                        .testTag("bottom_nav_${destination.name.lowercase()}"),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center
                ) {
                    // The label is used both as the icon's content description and as the visible
                    // text below it.
                    Icon(
                        imageVector = getNavIcon(destination),
                        contentDescription = destination.label,
                        modifier = Modifier.size(22.dp),
                        tint = tintColor
                    )
                    Spacer(modifier = Modifier.height(2.dp))
                    // A selected label is drawn bold and an unselected one medium, in the same
                    // tint as its icon.
                    Text(
                        text = destination.label,
                        style = MaterialTheme.typography.labelSmall.copy(
                            color = tintColor,
                            fontSize = 11.sp,
                            fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Medium
                        )
                    )
                }
            }
        }
    }
}

/**
 * This when is an expression, so it must cover every NavDestination entry, and a new entry will
 * not compile until it has an icon here.
 */
private fun getNavIcon(destination: NavDestination): ImageVector = when (destination) {
    NavDestination.HOME -> Icons.Default.Home
    NavDestination.SERVICOS -> Icons.Default.Terminal
    NavDestination.PLANOS -> Icons.Default.Shield
    NavDestination.PAGAMENTO -> Icons.Default.QrCode2
    NavDestination.CONTATO -> Icons.Default.AlternateEmail
}
