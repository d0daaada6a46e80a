package br.gov.pi.tce.sagres.entity.v2020;

// STUB: a ser escrito
public class ClasseImportacao extends EntityTCE {
}
