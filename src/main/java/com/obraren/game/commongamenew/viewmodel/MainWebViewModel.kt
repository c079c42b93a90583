package com.obraren.game.commongamenew.viewmodel

import androidx.lifecycle.ViewModel

/** The H5 page's view model; the page keeps no state in it yet. */
class MainWebViewModel : ViewModel()
