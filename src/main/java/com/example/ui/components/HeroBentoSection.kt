/*
 * Draws one rounded profile card for a fullstack developer: a title row with a terminal icon
 * badge, a short description, a bordered block of wrapping skill chips, and two action buttons.
 * The composable holds no state of its own. The two click lambdas go straight to the buttons, so
 * the caller decides what each press does. The test tags on the card and on both buttons are the
 * handles UI tests use to find them, so renaming a tag breaks any test that looks it up.
 */
package com.example.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Terminal
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.ui.theme.CyberBorderGlass
import com.example.ui.theme.CyberBorderSubtle
import com.example.ui.theme.CyberSurfaceContainer
import com.example.ui.theme.CyberSurfaceContainerHigh
import com.example.ui.theme.CyberSurfaceGlass
import com.example.ui.theme.CyberTeal
import com.example.ui.theme.CyberTealLight
import com.example.ui.theme.ElectricIndigo
import com.example.ui.theme.ElectricIndigoLight
import com.example.ui.theme.TextMuted
import com.example.ui.theme.TextPrimary
import com.example.ui.theme.TextSecondary

/**
 * FlowRow, used for the skill chips, is part of ExperimentalLayoutApi, so this opt-in is what lets
 * the call compile.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun HeroBentoSection(
    onHirePlansClick: () -> Unit,
    onLearnMoreClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Chips are drawn in this list's order, one per entry, so adding or removing a string changes
    // the chip block with no other edit. The list is not wrapped in remember, so it is built again
    // on every recomposition.
    val skills = listOf("React Native", "Node.js", "Python", "MongoDB", "Kali Linux", "Docker", "SEO Specialist")

    // Modifier order matters here. The caller's modifier comes first, so its size or padding sits
    // outside the card. clip comes before background, so the fill gets the 16dp rounded corners.
    // The border is drawn over that fill. padding comes after the border, so the 18dp is space
    // inside the outline, not outside it.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(CyberSurfaceGlass)
            .border(1.dp, CyberBorderGlass, RoundedCornerShape(16.dp))
            .padding(18.dp)
            .testTag("hero_bento_card")
    ) {
        Column {
            // With SpaceBetween and a weighted text column, the 46dp badge is pushed to the right
            // edge. Alignment.Top keeps it level with the first title line even when the titles
            // wrap.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // weight(1f) gives this column all the width left after the badge. Long titles
                // then wrap inside it instead of running under the icon.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = "FULLSTACK & ETHICAL HACKER",
                        style = MaterialTheme.typography.labelSmall.copy(
                            color = ElectricIndigoLight,
                            fontWeight = FontWeight.Bold,
                            letterSpacing = 1.2.sp
                        )
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    // The heading is split into two Text calls so each line can take its own
                    // colour. Both override the theme's headlineLarge size with a fixed 24sp.
                    Text(
                        text = "Desenvolvedor",
                        style = MaterialTheme.typography.headlineLarge.copy(
                            color = TextPrimary,
                            fontSize = 24.sp,
                            fontWeight = FontWeight.Bold
                        )
                    )
                    Text(
                        text = "Web Fullstack",
                        style = MaterialTheme.typography.headlineLarge.copy(
                            color = CyberTealLight,
                            fontSize = 24.sp,
                            fontWeight = FontWeight.Bold
                        )
                    )
                }
                // The badge is a fixed 46dp square with a centred 24dp icon, which leaves 11dp on
                // each side. It is clipped before the fill and outlined with the same 12dp radius,
                // so fill and border corners line up.
                Box(
                    modifier = Modifier
                        .size(46.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .background(CyberSurfaceContainer)
                        .border(1.dp, CyberBorderGlass, RoundedCornerShape(12.dp)),
                    contentAlignment = Alignment.Center
                ) {
                    // contentDescription is the text accessibility services read aloud for this
                    // icon.
                    Icon(
                        imageVector = Icons.Default.Terminal,
                        contentDescription = "Terminal Icon",
                        modifier = Modifier.size(24.dp),
                        tint = CyberTeal
                    )
                }
            }

            Spacer(modifier = Modifier.height(12.dp))

            // lineHeight is set on its own at 19sp for the 12.5sp text. This keeps line spacing
            // fixed whatever the theme's bodySmall line height is.
            Text(
                text = "Desenvolvedor web fullstack é um profissional que trabalha tanto no front-end quanto no back-end de aplicações web. Cria interfaces de usuário, gerencia servidores e bancos de dados, e integra APIs. Possui habilidades em diversas linguagens de programação e frameworks.",
                style = MaterialTheme.typography.bodySmall.copy(
                    color = TextSecondary,
                    fontSize = 12.5.sp,
                    lineHeight = 19.sp
                )
            )

            Spacer(modifier = Modifier.height(16.dp))

            // Stack block with wrapping skill chips
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .border(1.dp, CyberBorderSubtle, RoundedCornerShape(8.dp))
                    .background(CyberSurfaceContainer.copy(alpha = 0.5f))
                    .padding(12.dp)
            ) {
                // This label uses TextMuted and tighter letter spacing than the top label, so it
                // reads as a secondary heading inside the stack block.
                Text(
                    text = "STACK & AMBIENTES",
                    style = MaterialTheme.typography.labelSmall.copy(
                        color = TextMuted,
                        fontWeight = FontWeight.Bold,
                        letterSpacing = 1.sp
                    )
                )
                Spacer(modifier = Modifier.height(8.dp))
                // FlowRow lays chips left to right and starts a new line when the next chip does
                // not fit the width. spacedBy(6.dp) puts 6dp between chips on a line and 6dp
                // between lines.
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalArrangement = Arrangement.spacedBy(6.dp)
                ) {
                    // Each chip is a clipped, filled, bordered Box with 8dp side and 4dp top and
                    // bottom padding, so a chip's width follows its text.
                    skills.forEach { skill ->
                        Box(
                            modifier = Modifier
                                .clip(RoundedCornerShape(4.dp))
                                .background(CyberSurfaceContainerHigh)
                                .border(1.dp, CyberBorderSubtle, RoundedCornerShape(4.dp))
                                .padding(horizontal = 8.dp, vertical = 4.dp)
                        ) {
                            // Monospace at 11sp sets the chip labels apart from the proportional
                            // body text above.
                            Text(
                                text = skill,
                                style = MaterialTheme.typography.bodySmall.copy(
                                    color = TextPrimary,
                                    fontSize = 11.sp,
                                    fontFamily = FontFamily.Monospace
                                )
                            )
                        }
                    }
                }
            }

            Spacer(modifier = Modifier.height(16.dp))

            // The two buttons share this row with an 8dp gap and the same fixed 44dp height, so
            // they line up even though only one of them is weighted.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                // weight(1f) lets this button take all the width left after the unweighted
                // outlined button and the 8dp gap. It grows or shrinks with the card while the
                // other button stays sized to its label.
                Button(
                    onClick = onHirePlansClick,
                    modifier = Modifier
                        .weight(1f)
                        .height(44.dp)
                        .testTag("hero_hire_button"),
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = ElectricIndigo,
                        contentColor = Color.White
                    )
                ) {
                    // The bold labelMedium style is shared with the outlined button's label, so
                    // both buttons' text looks the same.
                    Text(
                        text = "Ver Planos",
                        style = MaterialTheme.typography.labelMedium.copy(fontWeight = FontWeight.Bold)
                    )
                }

                // This button has no weight, so its width comes from its "Saiba Mais" label and
                // padding.
                OutlinedButton(
                    onClick = onLearnMoreClick,
                    modifier = Modifier
                        .height(44.dp)
                        .testTag("hero_learn_more_button"),
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.outlinedButtonColors(
                        containerColor = CyberSurfaceContainerHigh,
                        contentColor = CyberTealLight
                    ),
                    border = ButtonDefaults.outlinedButtonBorder.copy(brush = SolidColor(CyberTeal.copy(alpha = 0.4f)))
                ) {
                    Text(
                        text = "Saiba Mais",
                        style = MaterialTheme.typography.labelMedium.copy(fontWeight = FontWeight.Bold)
                    )
                }
            }
        }
    }
}
