/*
 * Declares an empty marker interface with no members to implement.
 */
package com.renvalio.menu.model.mapper

interface MenuMapperMarker
