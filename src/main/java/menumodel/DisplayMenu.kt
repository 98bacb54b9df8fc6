/*
 * Gives the menu code a local name for the app's menu data type.
 */
package menumodel

typealias DisplayMenu = app.menu.model.MenuData
