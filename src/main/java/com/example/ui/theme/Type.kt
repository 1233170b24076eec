/*
 * Defines two font families and a Material 3 Typography that maps them onto text roles: Sora for
 * the headline and title styles, Hanken Grotesk for the body and label styles. AlexArantesTheme
 * passes this Typography to MaterialTheme, so components that read MaterialTheme.typography get
 * these styles. Any role not set here keeps Material's default.
 */
package com.example.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.example.R

/**
 * All three weights point to the same resource. If a text asks for a weight not declared here,
 * such as Medium, Compose falls back to the closest weight that is declared.
 */
val SoraFont = FontFamily(
    Font(R.font.sora, FontWeight.Normal),
    Font(R.font.sora, FontWeight.SemiBold),
    Font(R.font.sora, FontWeight.Bold)
)

/**
 * Declares Medium in addition to the Sora weights. The styles below use only Normal, SemiBold and
 * Bold from this family.
 */
val HankenGroteskFont = FontFamily(
    Font(R.font.hanken_grotesk, FontWeight.Normal),
    Font(R.font.hanken_grotesk, FontWeight.Medium),
    Font(R.font.hanken_grotesk, FontWeight.SemiBold),
    Font(R.font.hanken_grotesk, FontWeight.Bold)
)

/**
 * Letter spacing is negative for the headings, which tightens them, and positive for the labels,
 * growing as the size shrinks: labelLarge is 14sp at 0.02sp and labelSmall is 10sp at 0.05sp. Line
 * heights run from about 1.3 to 1.5 times the font size; for example, bodyLarge is 24/16 = 1.5.
 */
val Typography = Typography(
    // ── Headings: Sora ──
    headlineLarge = TextStyle(
        fontFamily = SoraFont,
        fontWeight = FontWeight.Bold,
        fontSize = 26.sp,
        letterSpacing = (-0.015).sp,
        lineHeight = 34.sp
    ),
    headlineMedium = TextStyle(
        fontFamily = SoraFont,
        fontWeight = FontWeight.SemiBold,
        fontSize = 20.sp,
        letterSpacing = (-0.01).sp,
        lineHeight = 28.sp
    ),
    headlineSmall = TextStyle(
        fontFamily = SoraFont,
        fontWeight = FontWeight.SemiBold,
        fontSize = 18.sp,
        lineHeight = 24.sp
    ),
    titleMedium = TextStyle(
        fontFamily = SoraFont,
        fontWeight = FontWeight.SemiBold,
        fontSize = 16.sp,
        lineHeight = 22.sp
    ),

    // ── Body & Subheads: Hanken Grotesk ──
    bodyLarge = TextStyle(
        fontFamily = HankenGroteskFont,
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp,
        lineHeight = 24.sp
    ),
    bodyMedium = TextStyle(
        fontFamily = HankenGroteskFont,
        fontWeight = FontWeight.Normal,
        fontSize = 14.sp,
        lineHeight = 20.sp
    ),
    bodySmall = TextStyle(
        fontFamily = HankenGroteskFont,
        fontWeight = FontWeight.Normal,
        fontSize = 12.sp,
        lineHeight = 18.sp
    ),

    // ── Labels & Markers: Hanken Grotesk ──
    labelLarge = TextStyle(
        fontFamily = HankenGroteskFont,
        fontWeight = FontWeight.SemiBold,
        fontSize = 14.sp,
        letterSpacing = 0.02.sp,
        lineHeight = 18.sp
    ),
    labelMedium = TextStyle(
        fontFamily = HankenGroteskFont,
        fontWeight = FontWeight.SemiBold,
        fontSize = 12.sp,
        letterSpacing = 0.03.sp,
        lineHeight = 16.sp
    ),
    labelSmall = TextStyle(
        fontFamily = HankenGroteskFont,
        fontWeight = FontWeight.Bold,
        fontSize = 10.sp,
        letterSpacing = 0.05.sp,
        lineHeight = 14.sp
    )
)
