package br.com.velrerix.stub

import kotlinx.serialization.json.jsonPrimitive

// The menus ("menu_navigation", "menu_home", "menu_profile": {items}), the home's components
// ("home_components": {type, items}) and the church by app ("subgroup": id, app, name, website_url, bonus_url).

fun BackendStub.menuRoutes() {
    get("api/v1/menu/(\\w+)/") { _, match -> single("menu_${match.groupValues[1]}") }
    get("api/v1/home_components/") { _, _ -> single("home_components") }
    get("api/v1/subgroup/") { request, _ ->
        page(items("subgroup").filter { it["app"]?.jsonPrimitive?.content == request.query["app"] }, request.query)
    }
}
