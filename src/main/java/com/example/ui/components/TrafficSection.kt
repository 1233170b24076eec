/*
 * Draws the single paid-traffic plan as one card. It shows a fixed yellow heading, the plan's
 * title and price, its features through PlanFeatureList, and a hire button. The button passes the
 * same TrafficPlan back through onTrafficPlanSelected and leaves the response to the caller.
 */
package com.example.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.model.TrafficPlan
import com.example.ui.theme.AccentYellow
import com.example.ui.theme.CyberBorderGlass
import com.example.ui.theme.CyberSurfaceGlass
import com.example.ui.theme.TextPrimary

/**
 * The paid-traffic plan in one glass card, with its own accent so it reads apart from the site
 * plans above it.
 */
@Composable
fun TrafficSection(
    plan: TrafficPlan,
    onTrafficPlanSelected: (TrafficPlan) -> Unit,
    modifier: Modifier = Modifier
) {
    // Uses the same frame as the pricing cards: clip, glass fill and a 1 dp border on a 16 dp
    // radius, with padding inside the border.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(CyberSurfaceGlass)
            .border(1.dp, CyberBorderGlass, RoundedCornerShape(16.dp))
            .padding(18.dp)
            .testTag("traffic_section")
    ) {
        Column {
            // The heading is fixed text, not taken from the plan, so any TrafficPlan shown here
            // gets the same label.
            Text(
                text = "TRÁFEGO GERENCIADO",
                style = MaterialTheme.typography.labelSmall.copy(
                    color = AccentYellow,
                    letterSpacing = 1.2.sp
                )
            )
            Spacer(modifier = Modifier.height(6.dp))
            Text(
                text = plan.title,
                style = MaterialTheme.typography.headlineSmall.copy(color = TextPrimary)
            )
            Spacer(modifier = Modifier.height(8.dp))
            // The price is printed exactly as given, in the same yellow as the heading.
            Text(
                text = plan.price,
                style = MaterialTheme.typography.headlineMedium.copy(
                    color = AccentYellow,
                    fontWeight = FontWeight.Bold
                )
            )
            Spacer(modifier = Modifier.height(10.dp))
            // Reuses the check-mark rows from PricingSection, so any styling change there also
            // shows here.
            PlanFeatureList(plan.features)
            Spacer(modifier = Modifier.height(14.dp))
            // Dark text on the yellow button keeps the label readable.
            Button(
                onClick = { onTrafficPlanSelected(plan) },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.dp)
                    .testTag("traffic_select_button"),
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = AccentYellow,
                    contentColor = Color.Black
                )
            ) {
                // The label is fixed and leaves out the plan's title, unlike the pricing buttons.
                Text("Contratar Tráfego", style = MaterialTheme.typography.labelMedium.copy(fontWeight = FontWeight.Bold))
            }
        }
    }
}
