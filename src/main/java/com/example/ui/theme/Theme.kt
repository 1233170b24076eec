package com.example.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * This is a dark scheme only, and roles not set here, such as error, keep the library's dark
 * defaults. Each on* color is for text and icons drawn on its paired role.
 */
private val CyberColorScheme = darkColorScheme(
    primary = ElectricIndigoLight,
    onPrimary = Color(0xFF1000A9),  // Deep Navy Background text on Indigo
    primaryContainer = ElectricIndigo,      // #6366F1 Electric Indigo
    onPrimaryContainer = Color.White,

    secondary = CyberTealLight,             // #4CD7F6 Electric Teal Light
    onSecondary = Color(0xFF003640),
    secondaryContainer = CyberTeal,         // #06B6D4 Electric Teal
    onSecondaryContainer = Color.White,

    tertiary = DefenseGreenLight,
    onTertiary = Color(0xFF003824),
    tertiaryContainer = DefenseGreen,
    onTertiaryContainer = Color.White,

    background = CyberVoid,              // #0B0F19 Deep Space Background
    onBackground = TextPrimary,          // #F9FAFB Text

    surface = CyberSurfaceElevated,      // #111827 elevated layer
    onSurface = TextPrimary,             // #F9FAFB

    surfaceVariant = CyberSurfaceContainer, // #1C1F2A
    onSurfaceVariant = TextSecondary,       // #9CA3AF

    outline = CyberBorderGlass,
    outlineVariant = CyberBorderSubtle
)

@Composable
fun AlexArantesTheme(
    content: @Composable () -> Unit
) {
    // There is no light scheme or dynamic color, so the system dark-mode setting never changes
    // these colors.
    MaterialTheme(
        colorScheme = CyberColorScheme,
        typography = Typography,
        content = content
    )
}
