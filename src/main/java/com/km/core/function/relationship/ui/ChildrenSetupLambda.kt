package com.km.core.function.relationship.ui

import g4.c0_2
import g4.z_2
import p3.x_2

class ChildrenSetupLambda(private val config: z_2) :
  Function1<x_2, Unit> {

  override fun invoke(scope: x_2) {
    c0_2.a(scope, config)
  }
}
