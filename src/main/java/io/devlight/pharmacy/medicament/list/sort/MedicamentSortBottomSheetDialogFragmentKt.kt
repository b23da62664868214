package io.devlight.pharmacy.medicament.list.sort
