package com.renvalio.experiment.fullstack

/** The assistant's voice features. */
class VoiceFeature(factory: Feature.FeatureFactory) : Feature by factory.create("feature_jet_assistant_voice")
