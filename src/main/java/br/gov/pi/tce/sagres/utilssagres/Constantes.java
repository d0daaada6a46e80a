/*
 * Constant values shared across the program: the year label and year string, the entity package
 * name for that year, supplier person types, the debit and credit nature codes, and the "99" codes
 * used for unclassified expense elements and for having no current account.
 */
package br.gov.pi.tce.sagres.utilssagres;

public interface Constantes {

    //Global
    public static final String SAGRES_ANO = "Sagres 2020";
    public static final String ANO_VIGENCIA = "2020";
    public static final String PACOTE_ENTITY_ANO = "br.gov.pi.tce.sagres.entity.v2020";
    /**
     * Built from the string "4", so this is a Short with value 4.
     */
    public static final Short TIPO_REFORCO = new Short("4");
    public static final String SENHA_ZIP_EXPORTACAO = "<ZIP_EXPORT_PASSWORD>";
    public static final String ACLASSIFICAR = "99";
    //CLIENTE
    public static final Short FORNECEDOR_TIPO_PF = 1;
    public static final Short FORNECEDOR_TIPO_PJ = 2;
    //ORC
    public static final String CodigoElementoDespesa_AClassificar = "99";
    //CONT E PATRIM
    public static final String TP_ALTERACAO_EXCLUSAO = "E";
    /**
     * Debit nature is 0 and credit nature is 1, stored as int rather than Short.
     */
    public static final int TP_NATUREZA_DEBITO = 0;
    public static final int TP_NATUREZA_CREDITO = 1;
    public static final String TP_CONTA_CORRENTE_SEM_CONTA_CORRENTE = "99";
    public static final String NFE_NAO_ACEITO = "00000000000000000000000000000000000000000000";
}
