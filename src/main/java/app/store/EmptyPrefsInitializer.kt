package app.store
