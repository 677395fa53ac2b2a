/*
 * Sets up Compose navigation for the cell screens inside the app theme. It starts at MyCellRoute
 * and registers the myCell and cellIndication destinations on one controller. myCell also receives
 * the activity's back-press dispatcher.
 */
package br.com.velrerix.presentation.cell

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import cell.navigation.CellRoutes
import cell.navigation.cellIndication
import cell.navigation.myCell
import theme.AppTheme

class CellActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {

            AppTheme {
                val navController = rememberNavController()
                NavHost(navController, startDestination = CellRoutes.MyCellRoute.route()) {
                    myCell(onBackPressedDispatcher, navController)
                    cellIndication(navController)
                }
            }
        }
    }
}
