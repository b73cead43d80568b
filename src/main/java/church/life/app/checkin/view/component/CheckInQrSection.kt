/*
 * Shows a QR code for the given data inside a white rounded box, with the optional description and
 * the raw data as captions below it. The data and pixel size go into a QRCode, QRCodeUtil turns it
 * into a bitmap that is remembered per code, and the bitmap becomes the data of a Coil image
 * request. The request's placeholder is the bundled qrcode drawable. In previews, or when the data
 * is null, no bitmap is generated and the request gets null data. Each caption is left out when
 * its value is null.
 */
package church.life.app.checkin.view.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat

import church.life.app.R
import church.life.app.theme.LifeChurchTheme
import church.life.app.util.QRCodeUtil
import church.life.app.util.QRCode

import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.request.placeholder

/**
 * QR码区域组件
 */
@Composable
fun CheckInQrSection(
    qrCodeData: String?,
    localDesc: String?
) {
    val context = LocalContext.current
    // One size drives both the bitmap's pixel size and the Image's layout size, so the bitmap is
    // made for the area it is drawn in at the current density.
    val qrSize = 186.dp
    val isInspectionMode = LocalInspectionMode.current
    val density = LocalDensity.current
    // Size is 186.dp in pixels, truncated: at density 3.0 that is 558 px. A null qrCodeData
    // becomes the text "null" through toString(), but no bitmap is generated for it.
    val code = QRCode(
        qrCodeData.toString(),
        with(density) { qrSize.toPx().toInt() },
        null,
        false
    )
    // The QR bitmap is not generated in Compose previews
    val qrBitmap = if (isInspectionMode || qrCodeData == null) {
        // A null here gives the image request null data.
        null
    } else {
        // Keyed on the code (its text and size), so the bitmap is rebuilt when the barcode arrives
        // after the first draw.
        remember(code) {
            // The state is never reassigned in this function. Generation runs during composition,
            // once for each distinct code.
            mutableStateOf(
                QRCodeUtil.generateQRCodeBitmap(
                    context,
                    code
                )
            )
        }
    }
    // The request is not remembered, so it is rebuilt on every recomposition with the current
    // bitmap or null.
    val iconRequest = ImageRequest.Builder(LocalContext.current)
        .data(qrBitmap?.value)
        .placeholder(ContextCompat.getDrawable(context, R.drawable.qrcode))
        .build()
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(16.dp))
                .background(color = Color.White)
                .padding(16.dp)
        ) {
            // Crop scales the image to fill the 186.dp square and cuts off anything that falls
            // outside it.
            Image(
                painter = rememberAsyncImagePainter(iconRequest),
                contentDescription = "Avatar",
                modifier = Modifier.size(qrSize),
                contentScale = ContentScale.Crop
            )
        }
        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            localDesc?.let {
                Text(
                    text = it,
                    style = LifeChurchTheme.typography.title3,
                    color = LifeChurchTheme.colors.text.primary
                )
            }
            // The raw data text is shown under the description, in the smaller secondary style.
            qrCodeData?.let {
                Text(
                    text = it,
                    style = LifeChurchTheme.typography.caption1,
                    color = LifeChurchTheme.colors.text.secondary
                )
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun CheckInQrSectionPreview() {
    LifeChurchTheme {
        // In inspection mode no bitmap is generated, so this preview shows only the placeholder
        // image with the two captions.
        CheckInQrSection(
            qrCodeData = "TESTT",
            localDesc = "国语 区-姐妹堂101"
        )
    }
}
