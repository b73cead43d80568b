package church.life.app.ui

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the app's Activities (MainActivity and the feature screens).
 */
open class BaseAppCompatActivity : AppCompatActivity()
