package com.example.ui.theme

import androidx.compose.ui.graphics.Color

// Surfaces Space & Dark Clarity Backgrounds
val CyberVoid = Color(0xFF0B0F19)          // Deepest surface background
val CyberSurfaceElevated = Color(0xFF111827) // Secondary layered container
val CyberSurfaceContainer = Color(0xFF1C1F2A) // Tertiary container inside cards
val CyberSurfaceContainerHigh = Color(0xFF262A35)
/**
 * Colors are 0xAARRGGBB. Here 0xB8 is 184/255, about 72% opaque, so whatever lies behind shows
 * through.
 */
val CyberSurfaceGlass = Color(0xB8111827)  // Translucent elevated surface / frosted glass
/**
 * 0x33 is 51/255, exactly 20% alpha, over the same RGB as ElectricIndigo.
 */
val CyberBorderGlass = Color(0x336366F1)   // 20% indigo border
/**
 * 0x14 is 20/255, about 8% alpha, over pure white.
 */
val CyberBorderSubtle = Color(0x14FFFFFF)  // Subtle white border (8%)

// Electric Blue / Indigo prime-accents
val ElectricIndigo = Color(0xFF6366F1)      // Primary tech brand
val ElectricIndigoLight = Color(0xFFC0C1FF)  // Light Indigo
val ElectricIndigoContainer = Color(0xFF4338CA) // Dark Indigo container

// Blue-Teal Secondary Security Accents
val CyberTeal = Color(0xFF06B6D4)          // High-Contrast Electric Teal
val CyberTealLight = Color(0xFF4CD7F6)     // Secondary text highlight

// Defensive / Protective adjacent guardian greens
val DefenseGreen = Color(0xFF10B981)
val DefenseGreenLight = Color(0xFF4EDEA3)

// Pentest / Red Team aggressive accents
val RedTeamPentest = Color(0xFFEF4444)
val BlueTeamDefense = Color(0xFF3B82F6)
val AccentYellow = Color(0xFFF59E0B)       // Ransomware / Audit marks

// Consistent Icon & WhatsApp green
val WhatsAppGreen = Color(0xFF22C55E)

// Typography colors optimized for Dark Clarity / High Legibility
val TextPrimary = Color(0xFFF9FAFB)
val TextSecondary = Color(0xFF9CA3AF)
val TextMuted = Color(0xFF4B5563)
