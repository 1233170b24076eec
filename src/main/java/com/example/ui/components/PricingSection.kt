/*
 * Lists the site plans as cards under a heading. Each card shows the tier, title, subtitle, price
 * and features, plus a hire button that passes the whole plan to onPlanSelected. isMostPopular
 * changes three things on a card: the indigo border, the "Mais Popular" badge and the indigo
 * button fill. PlanFeatureList is internal, so the traffic card in the same module reuses the same
 * feature rows.
 */
package com.example.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.model.PricingPlan
import com.example.ui.theme.CyberBorderGlass
import com.example.ui.theme.CyberSurfaceContainerHigh
import com.example.ui.theme.CyberSurfaceGlass
import com.example.ui.theme.CyberTeal
import com.example.ui.theme.CyberTealLight
import com.example.ui.theme.ElectricIndigo
import com.example.ui.theme.ElectricIndigoLight
import com.example.ui.theme.TextPrimary
import com.example.ui.theme.TextSecondary

/**
 * A glass card per plan, in list order. The isMostPopular plan gets an indigo border and a badge.
 */
@Composable
fun PricingSection(
    plans: List<PricingPlan>,
    onPlanSelected: (PricingPlan) -> Unit,
    modifier: Modifier = Modifier
) {
    // spacedBy(12.dp) also sets the gap between the heading and the first card, because the
    // heading is a child of the same column.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .testTag("pricing_section"),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text(
            text = "Planos",
            style = MaterialTheme.typography.headlineSmall.copy(
                color = TextPrimary,
                fontWeight = FontWeight.Bold
            )
        )
        // Tags embed plan.id, as in pricing_card_premium and pricing_select_premium. Two plans
        // sharing an id would produce duplicate tags.
        plans.forEach { plan ->
            val borderColor = if (plan.isMostPopular) ElectricIndigo else CyberBorderGlass
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(16.dp))
                    .background(CyberSurfaceGlass)
                    .border(1.dp, borderColor, RoundedCornerShape(16.dp))
                    .padding(18.dp)
                    .testTag("pricing_card_${plan.id}")
            ) {
                Column {
                    // SpaceBetween pushes the badge to the right edge. Without a badge, the tier
                    // label stands alone at the left.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The tier is uppercased when drawn, so the data may hold it in any case:
                        // "standard" shows as STANDARD.
                        Text(
                            text = plan.tier.uppercase(),
                            style = MaterialTheme.typography.labelSmall.copy(
                                color = ElectricIndigoLight,
                                letterSpacing = 1.2.sp
                            )
                        )
                        // Every popular plan's badge carries the same tag, so tests find a
                        // specific one by combining the tag with its card as an ancestor.
                        if (plan.isMostPopular) {
                            Text(
                                text = "Mais Popular",
                                modifier = Modifier
                                    .clip(RoundedCornerShape(4.dp))
                                    .background(ElectricIndigo)
                                    .padding(horizontal = 8.dp, vertical = 3.dp)
                                    .testTag("pricing_popular_badge"),
                                style = MaterialTheme.typography.labelSmall.copy(color = Color.White)
                            )
                        }
                    }
                    Spacer(modifier = Modifier.height(6.dp))
                    Text(
                        text = plan.title,
                        style = MaterialTheme.typography.headlineSmall.copy(color = TextPrimary)
                    )
                    Text(
                        text = plan.subtitle,
                        style = MaterialTheme.typography.bodySmall.copy(color = TextSecondary)
                    )
                    Spacer(modifier = Modifier.height(10.dp))
                    // The price string is shown exactly as given. No number formatting or currency
                    // handling happens here.
                    Text(
                        text = plan.price,
                        style = MaterialTheme.typography.headlineMedium.copy(
                            color = CyberTealLight,
                            fontWeight = FontWeight.Bold
                        )
                    )
                    Spacer(modifier = Modifier.height(10.dp))
                    // Features are drawn in list order. An empty list yields a zero-height column,
                    // leaving only the two spacers around it.
                    PlanFeatureList(plan.features)
                    Spacer(modifier = Modifier.height(14.dp))
                    // The fixed 44 dp height keeps the buttons the same size on every card,
                    // whatever the plan's title.
                    Button(
                        onClick = { onPlanSelected(plan) },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(44.dp)
                            .testTag("pricing_select_${plan.id}"),
                        shape = RoundedCornerShape(8.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = if (plan.isMostPopular) ElectricIndigo else CyberSurfaceContainerHigh,
                            contentColor = Color.White
                        )
                    ) {
                        // The label puts "Contratar" before the plan title, for example "Contratar
                        // Plano Premium".
                        Text("Contratar ${plan.title}", style = MaterialTheme.typography.labelMedium.copy(fontWeight = FontWeight.Bold))
                    }
                }
            }
        }
    }
}

/**
 * A check mark and a line of text per feature. The traffic plan's card uses it too.
 */
@Composable
internal fun PlanFeatureList(features: List<String>) {
    // The 6 dp spacing applies only between rows. The list has no heading or outer padding, so
    // callers place their own spacers around it.
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        features.forEach { feature ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The check icon has no contentDescription, so screen readers announce only the
                // feature text.
                Icon(
                    imageVector = Icons.Default.CheckCircle,
                    contentDescription = null,
                    modifier = Modifier.size(14.dp),
                    tint = CyberTeal
                )
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = feature,
                    style = MaterialTheme.typography.bodySmall.copy(color = TextPrimary)
                )
            }
        }
    }
}
