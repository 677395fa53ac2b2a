package pelvevel

import androidx.navigation.NavHostController

/**
 * The kids area's routes. A screen hands what the next one reads over on its own back-stack entry,
 * under the next route's [argumentKey].
 */
sealed class KidsRoute(val route: String, val argumentName: String = "") {
    private val path get() = route.substringBefore('?')

    val argumentKey get() = "${path}_argument"
    val resultKey get() = argumentKey

    /** Leaves [data] for the route on the current entry and opens the route (without arguments). */
    fun navigate(navHostController: NavHostController, data: Any? = null) {
        data?.let { navHostController.currentBackStackEntry?.savedStateHandle?.set(argumentKey, if (it is List<*>) ArrayList(it) else it) }
        navHostController.navigate(path)
    }

    /** Goes back to the route where it is on the back stack, else opens it. */
    fun open(navHostController: NavHostController) {
        if (!navHostController.popBackStack(route, false)) navHostController.navigate(path)
    }

    /** The route with its argument filled in (none when [argument] is null). */
    fun createRoute(argument: Any?) = if (argument == null) path else "$path?$argumentName=$argument"

    data object KidsList : KidsRoute("kids_list")
    data object KidsDetail : KidsRoute("kids_detail?kidId={kidId}", "kidId")
    data object KidsCheckIn : KidsRoute("kids_check_in")
    data object CheckInQrCode : KidsRoute("kids_check_in_qr_code")
    data object CheckInWithPrinter : KidsRoute("kids_check_in_with_printer")
    data object KidsCheckout : KidsRoute("kids_checkout")
    data object KidsGuardians : KidsRoute("kids_guardians")
    data object KidsGuardianForm : KidsRoute("kids_guardian_form?guardianId={guardianId}", "guardianId")
    data object KidsNew : KidsRoute("kids_new")
    data object KidsNewReservation : KidsRoute("kids_new_reservation")
    data object KidsReservation : KidsRoute("kids_reservation")

    /** The other names the screens give these routes. */
    companion object {
        val Home = KidsList
        val Dashboard = KidsList
        val Reservation = KidsReservation
        val NewKid = KidsNew
        val CheckIn = KidsCheckIn
        val CheckOut = KidsCheckout
        val KidCheckout = KidsCheckout
        val QrCode = CheckInQrCode
        val Printer = CheckInWithPrinter
        val Guardians = KidsGuardians
        val GuardianForm = KidsGuardianForm
        val Success = KidsDetail
        val AfterGuardianSave = KidsDetail
    }
}

/** Goes to [route]: back to it where it is on the back stack, else opens it. */
fun navigateTo(route: KidsRoute, navHostController: NavHostController) = route.open(navHostController)

/** Goes back to [route] on the back stack. */
fun navigateBack(route: KidsRoute, navHostController: NavHostController) {
    navHostController.popBackStack(route.route, false)
}
