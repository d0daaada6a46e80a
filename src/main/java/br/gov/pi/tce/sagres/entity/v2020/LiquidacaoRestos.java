/*
 * JPA entity for one liquidation row tied to a RestoInscrito, filled from a fixed-width text
 * record whose 1-based, inclusive character ranges are given by the import annotations on each
 * field. The same ranges appear as 0-based, end-exclusive indices in montaIdentificadorRegistro:
 * positions 21–30 become substring(20, 30). Transient fields hold the key values read from the
 * record and are never stored; inicializaTransientes copies them back from loaded relations,
 * because equals and hashCode depend on them. getNamedQuery builds a count over the same three
 * columns that the table's unique constraint covers.
 */
package br.gov.pi.tce.sagres.entity.v2020;

import br.gov.pi.tce.sagres.importacao.AtributoChave;
import br.gov.pi.tce.sagres.importacao.AtributoSimples;
import br.gov.pi.tce.sagres.importacao.MapeamentoDireto;
import br.gov.pi.tce.sagres.importacao.MapeamentoIndireto;
import br.gov.pi.tce.sagres.importacao.Somar;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Query;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;

import org.hibernate.annotations.ForeignKey;
import org.hibernate.validator.constraints.Length;
import org.hibernate.validator.constraints.NotEmpty;
import org.hibernate.validator.constraints.Range;

/**
 * The unique triple here (resto inscrito, liquidation date, liquidation number) is the same triple
 * that the naoDeveExistir query counts, so the query can find a duplicate before an insert would
 * violate this constraint.
 */
@Entity
@Table(name = "LiquidacaoRestos", schema = "TCE", uniqueConstraints = {
   @UniqueConstraint(columnNames = {"id_RestosInscritos", "dt_Liquidacao", "nu_Liquidacao"})})
@NamedQueries({
   // Returns how many stored rows share the given resto inscrito, date and number; a result above
   // zero means the triple is already taken.
   @NamedQuery(name = "LiquidacaoRestos.naoDeveExistir", query = "select count(*) from LiquidacaoRestos obj where obj.restoInscrito = :restoInscrito and obj.dataLiquidacao = :dataLiquidacao and obj.numeroLiquidacao = :numeroLiquidacao")})
public class LiquidacaoRestos extends EntityTCE implements Serializable {

    private static final long serialVersionUID = 1L;
    // Filled by the database identity column, so it stays null until the entity is persisted;
    // equals and hashCode do not use it.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_liquidacaoRestos", nullable = false)
    private Integer idLiquidacaoRestos;
    // Has no import annotation and no record position. The allowed range is inclusive, so 2020
    // passes and 2021 fails with the message shown.
    @Range(min = 2000, max = 2020, message = "O ano de referência informado é inválido.")
    @NotNull(message = "O ano de referência deve ser informado.")
    @Basic(optional = false)
    @Column(name = "dt_AnoReferencia", nullable = false)
    private Short anoReferencia;
    @Range(min = 1, max = 12, message = "O mês informado é inválido.")
    @NotNull(message = "O mês de referência deve ser informado.")
    @Basic(optional = false)
    @Column(name = "dt_MesReferencia", nullable = false)
    private Short mesReferencia;
    // Four characters (positions 7–10), not persisted. It feeds equals and hashCode and is copied
    // from restoInscrito by inicializaTransientes.
    @AtributoChave(nomeCampo = "Ano do Empenho",
    inicio = 7, fim = 10, mapeamento = "ano", classeAlvo = RestoInscrito.class)
    @Transient
    private Short ano;
    // Read from positions 11–20 but left out of equals and hashCode, so two rows differing only
    // here compare equal.
    @AtributoChave(nomeCampo = "Unidade Orcamentaria do Empenho",
    inicio = 11, fim = 20, mapeamento = "unidadeOrcamentaria", classeAlvo = RestoInscrito.class)
    @Transient
    private String unidadeOrcamentaria;
    @AtributoChave(nomeCampo = "Número do Empenho",
    inicio = 21, fim = 30, mapeamento = "numeroEmpenho", classeAlvo = RestoInscrito.class)
    @Transient
    private String numeroEmpenho;
    // Seven characters (31–37), the same span that montaIdentificadorRegistro cuts with
    // substring(30, 37).
    @NotNull(message = "O número da liquidação é de preenchimento obrigatório.")
    @Basic(optional = false)
    @Column(name = "nu_Liquidacao", nullable = false)
    @AtributoSimples(inicio = 31, fim = 37, nomeCampo = "Número da liquidação")
    private Integer numeroLiquidacao;
    // Eight characters (38–45), but stored as a TIMESTAMP column.
    @Temporal(javax.persistence.TemporalType.TIMESTAMP)
    @NotNull(message = "A data da liquidação é de preenchimento obrigatório.")
    @Basic(optional = false)
    @Column(name = "dt_Liquidacao", nullable = false)
    @AtributoSimples(inicio = 38, fim = 45, nomeCampo = "Data da liquidação")
    private Date dataLiquidacao;
    // Sixteen characters (46–61). The column keeps 16 digits with 2 after the decimal point.
    @NotNull(message = "O valor da liquidação é de preenchimento obrigatório.")
    @Basic(optional = false)
    @Column(name = "vl_Liquidacao", nullable = false, precision = 16, scale = 2)
    @AtributoSimples(inicio = 46, fim = 61, nomeCampo = "Valor da liquidação")
    @Somar
    private BigDecimal valorLiquidacao;
    // Required on persist, yet no record position maps to it directly; the six-character
    // codigoFonteRecursoUG key at 107–112 targets this class.
    @NotNull(message = "Relacionamento da Fonte de recursos é de preenchimento obrigatório.")
    @JoinColumn(name = "id_RelacionamentoFonteRecurso", referencedColumnName = "id_RelacionamentoFonteRecurso", nullable = false)
    @ManyToOne(fetch = FetchType.LAZY, optional = false, targetEntity = RelacionamentoFonteRecurso.class)
    @ForeignKey(name = "FK_LIQUIDACAO_RESTOS_RELACIONAMENTO_FONTE_RECURSO")
    @MapeamentoIndireto
    private RelacionamentoFonteRecurso relacionamentoFonteRecurso;
    
    // Optional relation (no nullable=false) keyed by the single character at position 62, which is
    // parsed as an Integer to match the target's numero.
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "id_TipoDocumento", referencedColumnName = "id_TipoDocumento")
    @ForeignKey(name = "FK_LQI_TIPO_DOC_FISCAL")
    @MapeamentoDireto(inicio = 62, fim = 62, classeAlvo = TipoDocumentoFiscal.class, mapeamento = "numero", nomeCampo = "Número do Tipo de Documento Fiscal",
						typeParametroMapeamento = java.lang.Integer.class)	
    private TipoDocumentoFiscal tipoDocumento;
    
    // Reads the same character 62 as tipoDocumento, keeping the raw number alongside the relation;
    // it is not persisted.
    @Transient
    @AtributoChave(classeAlvo = TipoDocumentoFiscal.class, inicio = 62, fim = 62, mapeamento = "numero", nomeCampo = "Número do Tipo de Documento Fiscal")	
    private Integer numeroTipoDocumento;    
   
    // 63–106 is 44 characters, exactly the column length.
    @Column(name = "nu_chaveNFE", nullable = true, length = 44)
    @AtributoSimples(inicio = 63, fim = 106, nomeCampo="Número da chave de acesso da NFE")
    private String numeroChaveNFE;
    
    // Six characters; inicializaTransientes restores it from relacionamentoFonteRecurso, and
    // equals and hashCode compare it.
    @AtributoChave(inicio = 107, fim = 112, classeAlvo = RelacionamentoFonteRecurso.class, mapeamento = "codigoFonteRecursoUG", nomeCampo = "Codigo Fonte Recurso UG.")
    @Transient
    private String codigoFonteRecursoUG;
    // 113–262 is 150 characters, matching both @Length and the column length. @NotEmpty also
    // rejects an empty string, not just null.
    @NotEmpty(message = "O histórico é de preenchimento obrigatório.")
    @Length(max = 150, message = "O histórico deve ter no máximo 150 caracteres.")
    @Basic(optional = false)
    @Column(name = "de_Historico", nullable = false, length = 150)
    @AtributoSimples(inicio = 113, fim = 262, nomeCampo = "Histórico da liquidação")
    private String historico;
    
    
    
   public String getUnidadeOrcamentaria() {
        return unidadeOrcamentaria;
    }

    public void setUnidadeOrcamentaria(String unidadeOrcamentaria) {
        this.unidadeOrcamentaria = unidadeOrcamentaria;
    }
    
  
    // Required, lazily loaded relation. Its ano, unidadeOrcamentaria and numeroEmpenho are
    // mirrored into the transient fields by inicializaTransientes.
    @NotNull(message = "O resto inscrito é de preenchimento obrigatório.")
    @ManyToOne(fetch = FetchType.LAZY, optional = false)
    @ForeignKey(name = "FK_LIQUIDACAO_RESTOS_RESTOSINSCRITOS")
    @JoinColumn(name = "id_RestosInscritos", referencedColumnName = "id_RestosInscritos", nullable = false)
    @MapeamentoIndireto
    private RestoInscrito restoInscrito;

    public LiquidacaoRestos() {
    }

    // Sets only the id; every other field stays null, so equals treats two such instances as equal
    // whatever their ids.
    public LiquidacaoRestos(Integer idLiquidacaoRestos) {

        this.idLiquidacaoRestos = idLiquidacaoRestos;
    }

    public RestoInscrito getRestoInscrito() {
        return restoInscrito;
    }

    public void setRestoInscrito(RestoInscrito restoInscrito) {
        this.restoInscrito = restoInscrito;
    }

    public Integer getIdLiquidacaoRestos() {
        return idLiquidacaoRestos;
    }

    public void setIdLiquidacaoRestos(Integer idLiquidacaoRestos) {
        this.idLiquidacaoRestos = idLiquidacaoRestos;
    }

    public Short getAno() {
        return ano;
    }

    public void setAno(Short ano) {
        this.ano = ano;
    }

    public String getNumeroEmpenho() {
        return numeroEmpenho;
    }

    public void setNumeroEmpenho(String numeroEmpenho) {
        this.numeroEmpenho = numeroEmpenho;
    }

    public Short getAnoReferencia() {
        return anoReferencia;
    }

    // Unlike most setters, this one notifies listeners through changeSupport, inherited from
    // EntityTCE, passing both the old and the new value; setMesReferencia does the same.
    public void setAnoReferencia(Short newValue) {
        Short oldValue = anoReferencia;
        this.anoReferencia = newValue;
        changeSupport.firePropertyChange("anoReferencia", oldValue, newValue);
    }

    public Short getMesReferencia() {
        return mesReferencia;
    }

    public void setMesReferencia(Short newValue) {
        Short oldValue = mesReferencia;
        this.mesReferencia = newValue;
        changeSupport.firePropertyChange("mesReferencia", oldValue, newValue);
    }

    public Integer getNumeroLiquidacao() {
        return numeroLiquidacao;
    }

    public void setNumeroLiquidacao(Integer numeroLiquidacao) {
        this.numeroLiquidacao = numeroLiquidacao;
    }

    public Date getDataLiquidacao() {
        return dataLiquidacao;
    }

    public void setDataLiquidacao(Date dataLiquidacao) {
        this.dataLiquidacao = dataLiquidacao;
    }

    public BigDecimal getValorLiquidacao() {
        return valorLiquidacao;
    }

    public void setValorLiquidacao(BigDecimal valorLiquidacao) {
        this.valorLiquidacao = valorLiquidacao;
    }

    public RelacionamentoFonteRecurso getRelacionamentoFonteRecurso() {
        return relacionamentoFonteRecurso;
    }

    public void setRelacionamentoFonteRecurso(RelacionamentoFonteRecurso relacionamentoFonteRecurso) {
        this.relacionamentoFonteRecurso = relacionamentoFonteRecurso;
    }

    public String getHistorico() {
        return historico;
    }

    public void setHistorico(String historico) {
        this.historico = historico;
    }

    public String getCodigoFonteRecursoUG() {
        return codigoFonteRecursoUG;
    }

    public void setCodigoFonteRecursoUG(String codigoFonteRecursoUG) {
        this.codigoFonteRecursoUG = codigoFonteRecursoUG;
    }

    // Combines the same five fields that equals compares, starting at 7 and multiplying by 83 at
    // each step, with null counting as 0. An entity loaded from the database has null transients
    // until inicializaTransientes runs, so its hash changes after that call.
    @Override
    public int hashCode() {
        int hash = 7;
        hash = 83 * hash + (this.ano != null ? this.ano.hashCode() : 0);
        hash = 83 * hash + (this.numeroEmpenho != null ? this.numeroEmpenho.hashCode() : 0);
        hash = 83 * hash + (this.numeroLiquidacao != null ? this.numeroLiquidacao.hashCode() : 0);
        hash = 83 * hash + (this.dataLiquidacao != null ? this.dataLiquidacao.hashCode() : 0);
        hash = 83 * hash + (this.codigoFonteRecursoUG != null ? this.codigoFonteRecursoUG.hashCode() : 0);
        return hash;
    }

    // Requires exactly the same runtime class, then compares ano, numeroEmpenho, numeroLiquidacao,
    // dataLiquidacao and codigoFonteRecursoUG through their getters.
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final LiquidacaoRestos other = (LiquidacaoRestos) obj;
        // The reference check passes when both values are the same object or both are null.
        // Otherwise a null on this side fails, and a non-null value falls through to equals.
        // Example: this ano null and other 2019 gives false.
        if (this.getAno() != other.getAno() && (this.getAno() == null || !this.getAno().equals(other.getAno()))) {
            return false;
        }
        if ((this.getNumeroEmpenho() == null) ? (other.getNumeroEmpenho() != null) : !this.getNumeroEmpenho().equals(other.getNumeroEmpenho())) {
            return false;
        }
        if ((this.getNumeroLiquidacao() == null) ? (other.getNumeroLiquidacao() != null) : !this.getNumeroLiquidacao().equals(other.getNumeroLiquidacao())) {
            return false;
        }
        if (this.getDataLiquidacao() != other.getDataLiquidacao() && (this.getDataLiquidacao() == null || !this.getDataLiquidacao().equals(other.getDataLiquidacao()))) {
            return false;
        }
        if (this.getCodigoFonteRecursoUG() != other.getCodigoFonteRecursoUG() && (this.getCodigoFonteRecursoUG() == null || !this.getCodigoFonteRecursoUG().equals(other.getCodigoFonteRecursoUG()))) {
            return false;
        }
        return true;
    }

    // Each relation is handled separately. When a relation is null, its transients keep whatever
    // values they already had.
    public void inicializaTransientes() {
        if (this.relacionamentoFonteRecurso != null) {
            this.setCodigoFonteRecursoUG(relacionamentoFonteRecurso.getCodigoFonteRecursoUG());
        }

        if (this.restoInscrito != null) {
            this.setUnidadeOrcamentaria(this.restoInscrito.getUnidadeOrcamentaria());
            this.setAno(this.restoInscrito.getAno());
            this.setNumeroEmpenho(this.restoInscrito.getNumeroEmpenho());
        }
    }

    // Casts the argument rather than using this, so a non-LiquidacaoRestos argument throws
    // ClassCastException. The query is returned unexecuted with all three parameters bound.
    public Query getNamedQuery(Object obj, EntityManager em) {
        LiquidacaoRestos entity = (LiquidacaoRestos) obj;
        Query q = em.createNamedQuery("LiquidacaoRestos.naoDeveExistir");
        q.setParameter("restoInscrito", entity.getRestoInscrito());
        q.setParameter("numeroLiquidacao", entity.getNumeroLiquidacao());
        q.setParameter("dataLiquidacao", entity.getDataLiquidacao());
        return q;
    }

    @Override
    public String toString() {
        // Prints the empenho number only when restoInscrito is set; for example, "No. Liquidação:
        // 5" when it is null.
        return (getRestoInscrito() != null ? "No. Empenho: " + getRestoInscrito().getNumeroEmpenho() + " " : "") + "No. Liquidação: " + getNumeroLiquidacao();
    }

    // Builds a row label from record positions 21–30 and 31–37. Any exception, such as a row
    // shorter than 37 characters or a null row, falls back to echoing the whole row; for example,
    // a 30-character row fails on the second substring and yields "Linha do Arquivo [...]".
    public String montaIdentificadorRegistro(String row) {
        try {
            return " Id: Número do empenho " + row.substring(20, 30) + ", Número da liquidação " + row.substring(30, 37);
        } catch (Exception ex) {
            return "Linha do Arquivo [" + row + "]";
        }
    }

    public TipoDocumentoFiscal getTipoDocumento() {
        return tipoDocumento;
    }

    public void setTipoDocumento(TipoDocumentoFiscal tipoDocumento) {
        this.tipoDocumento = tipoDocumento;
    }

    public String getNumeroChaveNFE() {
        return numeroChaveNFE;
    }

    public void setNumeroChaveNFE(String numeroChaveNFE) {
        this.numeroChaveNFE = numeroChaveNFE;
    }

    public Integer getNumeroTipoDocumento() {
        return numeroTipoDocumento;
    }

    public void setNumeroTipoDocumento(Integer numeroTipoDocumento) {
        this.numeroTipoDocumento = numeroTipoDocumento;
    }
    
    
}
